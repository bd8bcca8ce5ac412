/*
 * Turns a string into a scrambled Base64 form and back. encrypt wraps the trimmed input between
 * the trimmed Base64 forms of secretKey1 and secretKey2 and Base64-encodes the result. It then
 * cuts that text into four equal quarters, reverses each one, and joins them in the order second,
 * fourth, first, third. decrypt undoes the quarter shuffle, decodes, and strips the two key forms
 * with ltrim and rtrim. Both directions read the same public static key fields, so changing a key
 * at run time stops earlier output from decrypting.
 */
package com.ixdelor.utils;

import android.util.Base64;

import app.util.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class dataCrypter
{

	// It's recommended to have a very large and complex value for security.
	public static String secretKey1 = "SecretKey1ForData";
	public static String secretKey2 = "SecretKey2ForData";

	/**
	 * Written by sumOfDigits with the total from its outermost call.
	 */
	private static int sumOfDigits_Value = 0;
	private static int dividerNum;

	/**
	 * Expects encrypt's output. For a 24-character input, SubDiv is 6 and the quarters are
	 * characters 0–5, 6–11, 12–17 and 18–23. Any characters beyond four whole quarters are not
	 * read.
	 */
	public static String decrypt(String input)
	{
		input = input.trim();
		input = input.trim();
		int Howmuch = input.trim().length();
        int h = 0;
	 	// Integer division, so an input shorter than four characters gives empty quarters and
	 	// empty decoded data.
	 	int SubDiv = Howmuch / 4;
	 	int SubDivIndex = SubDiv - 1;
		
		String B = input.substring(0,SubDiv);
		String B1 = input.substring(SubDiv*1,(SubDiv*1)+SubDiv);
		String B2 = input.substring(SubDiv*2,(SubDiv*2)+SubDiv);
		String B3 = input.substring(SubDiv*3,(SubDiv*3)+SubDiv).replaceAll("=", "&");

		String I1="", I2="", I3="", I4="";

			I1 = "";
			h = SubDivIndex;
			while (h>=0)
			{
		    I1 = I1 + String.valueOf(B.charAt(h));
			h--;
			}
			I2 = "";
			h = SubDivIndex;
			while (h>=0)
			{
		    I2 = I2 + String.valueOf(B1.charAt(h));
			h--;
			}
			I3 = "";
			h = SubDivIndex;
			while (h>=0)
			{
		    I3 = I3 + String.valueOf(B2.charAt(h));
			h--;
			}
			h = SubDivIndex;
			while (h>=0)
			{
		    I4 = I4 + String.valueOf(B3.charAt(h));
			h--;
			}


		 	String originalData = null;
			// I3, I1, I4 and I2 are the reversed input quarters three, one, four and two. These
			// are the encoded text's quarters one to four in their original order.
			input = I3 + I1 + I4 + I2;

			// || Decryption code.
			byte[] valueDecoded = Base64.decode(input, Base64.DEFAULT);
			String str = new String(valueDecoded);

			String str1 = str;

			// || Remove Secret Key from decrypted data.
		    str = str.trim();
    		// Must produce exactly the trimmed form that encrypt prepended, or ltrim finds nothing
    		// to remove.
    		String key1 = new String(Base64.encode(secretKey1.getBytes(), Base64.DEFAULT));
	    	key1 = key1.trim();
			// Removes the key form only where it begins the decoded text, leaving any later
			// occurrence inside the data.
			str1 = ltrim(str,key1);

			// || Remove Secret Key from the end of the data.
   		    str = str1;
    		String key2 = new String(Base64.encode(secretKey2.getBytes(), Base64.DEFAULT));
	    	key2 = key2.trim();
			// Removes the second key form only where it ends the text.
			str1 = rtrim(str,key2);

			originalData = str1;
			return originalData;
	}

	public static String developerInfo()
	{
		String developerDetails = "developer@mail.example / developer.alt@mail.example | //DEV | 2019-05-01";
		return developerDetails;
	}

	/**
	 * Base64 output with padding has a length divisible by four. Once line breaks are removed, the
	 * four quarters therefore cover every character.
	 */
	public static String encrypt(String input)
	{
		String encryptedData = "";

		// || Add secretKey in input string.
		byte[] valueEncoded1 = Base64.encode(secretKey1.getBytes(), Base64.DEFAULT);
   		String key1 = new String(valueEncoded1);
   		key1 = key1.trim();

 		byte[] valueEncoded2 = Base64.encode(secretKey2.getBytes(), Base64.DEFAULT);
	 	String key2 = new String(valueEncoded2);
        key2 = key2.trim();

		// Base64.DEFAULT wraps long output with line breaks and ends it with one. trim removes
		// only that last break, so the rest are stripped below before splitting.
		byte[] valueDecoded= Base64.encode((key1 + input.trim() + key2).getBytes(), Base64.DEFAULT);
	 	String stringDecoded = new String(valueDecoded);

	 	encryptedData = stringDecoded.trim();

		// || Distribute the encrypted data.
		int Howmuch = encryptedData.replaceAll("\n", "").trim().length(), h = 0;
	 	int SubDiv = Howmuch / 4;
	 	int SubDivIndex = SubDiv - 1;

	 	String B = encryptedData.replaceAll("\n", "").substring(0,SubDiv);
		String B1 = encryptedData.replaceAll("\n", "").substring(SubDiv*1,(SubDiv*1)+SubDiv);
		String B2 = encryptedData.replaceAll("\n", "").substring(SubDiv*2,(SubDiv*2)+SubDiv);
		// Padding '=' only appears at the end, so it falls in the last quarter and becomes '&'
		// before that quarter is reversed.
		String B3 = encryptedData.replaceAll("\n", "").substring(SubDiv*3,(SubDiv*3)+SubDiv).replaceAll("=", "&");

		String I1="", I2="", I3="", I4="";

		I1 = "";
		h = SubDivIndex;
		while (h>=0)
		{
	    I1 = I1 + String.valueOf(B.charAt(h));
		h--;
		}
		I2 = "";
		h = SubDivIndex;
		while (h>=0)
		{
	    I2 = I2 + String.valueOf(B1.charAt(h));
		h--;
		}
		I3 = "";
		h = SubDivIndex;
		while (h>=0)
		{
	    I3 = I3 + String.valueOf(B2.charAt(h));
		h--;
		}
		h = SubDivIndex;
		while (h>=0)
		{
		I4 = I4 + String.valueOf(B3.charAt(h));
		h--;
		}
		// Output is the reversed second, fourth, first and third quarters. decrypt's I3 + I1 + I4
		// + I2 reassembly depends on this exact order.
		encryptedData = I2 + I4 + I1 + I3;

		return encryptedData;
	}

	private static String get_AsiaDhaka_DateTime()
	{
		return get_AsiaDhaka_DateTime(false);
	}

	/**
	 * With boolFormat true the fields run together as digits; otherwise they are separated by '-',
	 * a space and ':'. Calendar.HOUR is the 12-hour field (0–11). %02d pads only values below two
	 * digits, so the year prints in full.
	 */
	private static String get_AsiaDhaka_DateTime(boolean boolFormat)
	{
		TimeZone tzInAmerica = TimeZone.getTimeZone("Asia/Dhaka");
    	Calendar date = Calendar.getInstance(tzInAmerica);
		int Hour = date.get(Calendar.HOUR);
		int Minute = date.get(Calendar.MINUTE);
		int Second = date.get(Calendar.SECOND);

		int Year= date.get(Calendar.YEAR);
		int Month = date.get(Calendar.MONTH);
		int Day= date.get(Calendar.DAY_OF_MONTH);

		String formatedDateTime = "";
		if(boolFormat == true)
		{
			formatedDateTime = String.format("%02d%02d%02d%02d%02d%02d", Year, Month, Day, Hour, Minute, Second);
		}
		else
		{
			formatedDateTime =String.format("%02d-%02d-%02d %02d:%02d:%02d", Year, Month, Day, Hour, Minute, Second);
		}

		return formatedDateTime;
	}

	/**
	 * Returns the current 12-hour hour in the Asia/Dhaka zone as two digits, for example 07.
	 */
	private static String get_AsiaDhaka_DateTime_HOUR_Only()
	{
		TimeZone tzInAmerica = TimeZone.getTimeZone("Asia/Dhaka");
    	Calendar date = Calendar.getInstance(tzInAmerica);
		int Hour = date.get(Calendar.HOUR);
		String formatedDateTime = String.format("%02d", Hour);

		return formatedDateTime;
	}

	private static String get_DateTime()
	{
		return get_DateTime_Part("yyyy/MM/dd HH:mm:ss");
	}

	/**
	 * Formats the current time in the default time zone with the given SimpleDateFormat pattern.
	 */
	private static String get_DateTime_Part(String formatParam)
	{
	 	SimpleDateFormat aSimpleDateFormat = new SimpleDateFormat(formatParam);
	 	Date aDateToConvert = new Date();
	 	String formatedDateTime = aSimpleDateFormat.format(aDateToConvert);

		return formatedDateTime;
	}

	/**
	 * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
	 * characters. Returns null if MD5 is unavailable.
	 */
	private static String get_MD5(String inputString)
	{
		try
		{
		   MessageDigest md = MessageDigest.getInstance("MD5");
		   byte[] array = md.digest(inputString.getBytes());
		   StringBuilder sb = new StringBuilder();

		   for (int i = 0; i < array.length; ++i)
		   {
		     // OR with 0x100 forces three hex digits, so the substring keeps exactly two. Byte
		     // 0x0A becomes 0x10A, then "10a", then "0a".
		     sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
		   }

		   return sb.toString();
		} catch (NoSuchAlgorithmException e)
		{
		}

		return null;
	}

	/**
	 * Removes key only at the start of source. key is compiled as a regular expression, so its
	 * characters keep their regex meaning.
	 */
	private static String ltrim(String source, String key)
	{
    	return Pattern.compile("^" + key).matcher(source).replaceAll("");
	}

	/**
	 * Removes key only at the end of source, with the same regular-expression handling as ltrim.
	 */
	private static String rtrim(String source, String key)
	{
    	return Pattern.compile(key + "$").matcher(source).replaceAll("");
	}

	/**
	 * Builds the result by appending characters from last to first; empty input gives an empty
	 * string.
	 */
	private static String reverseString(String number)
	{
		int i = number.length()-1;
		String reverNum="";
		while(i>=0)
		{
		reverNum=reverNum+number.charAt(i);
		i--;
		}
		return reverNum;
	}

	/**
	 * Puts the input's characters in random order with the default random source. The list from
	 * Arrays.asList is fixed-size, but shuffle can still reorder it in place.
	 */
	private static String shuffleString(String inputString)
	{
		String finalString = "";
		List<String> stringList = Arrays.asList(inputString.split(""));
		Collections.shuffle(stringList);

		for(String s: stringList)
		{
			finalString = StringUtils.concat(finalString, s);
		}
		return finalString;
	}

	/**
	 * Gives the same kind of result as shuffleString, but shuffles a list of characters and joins
	 * them with a StringBuilder.
	 */
	private static String shuffleString2(String inputString)
	{
		ArrayList<Character> characters = new ArrayList<Character>();
		for(char c:inputString.toCharArray())
		{
			characters.add(c);
		}
		StringBuilder output = new StringBuilder();
		Collections.shuffle(characters);

		for(Character c : characters)
		{
			output.append(c);
		}

		return output.toString();
	}

	/**
	 * Adds the decimal digits of number, for example 58 gives 5 + 8 = 13. The sum is stored in
	 * sumOfDigits_Value and returned. A negative number makes parseInt throw on the '-' sign.
	 */
	private static int sumOfDigits(int number)
	{
		int sumOfDigits = 0;
		int digitCount = String.valueOf(number).length();
		String number1 = String.valueOf(number);
		int i = 0;

	    while (i < digitCount)
	    {
	    	sumOfDigits = sumOfDigits + Integer.parseInt(number1.substring(i,i+1));
	    	i++;
	    }

        if(sumOfDigits > 9)
        {
            sumOfDigits(sumOfDigits);
        }

	    sumOfDigits_Value = sumOfDigits;
	    return sumOfDigits;
	}
}
