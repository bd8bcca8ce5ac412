/*
 * Reads KML through an XmlPullParser placed on a start tag. parseContainer walks a Folder or
 * Document up to its matching end tag and recurses for nested containers. It hands styles, style
 * maps, placemarks and ground overlays to parseStyle, parseStyleMap and the kml helpers, then
 * bundles the results into a KmlContainer. The other static methods stand apart from the parsing:
 * they decode two- to four-byte UTF-8 sequences into UTF-16 chars with validity checks, read
 * little-endian unsigned values from byte arrays, hash file contents and escape byte strings as
 * text.
 */
package app.parse;

import android.graphics.Color;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.maps.android.data.kml.KmlBoolean;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/*Static helpers for parsing KML elements, decoding UTF-8 bytes, digesting files
and escaping byte strings. */

public class KmlParser {	
	public static common.SchemaHolder schema;
	
	/**
	 * Must be called with the parser on the container's START_TAG, and returns with it on the
	 * matching END_TAG. The tag name is kept so the loop stops there. A nested Folder or Document
	 * is consumed whole by the recursive call, so its END_TAG never reaches this loop's stop test,
	 * even when it has the same name.
	 */
	public static kml.KmlContainer parseContainer (XmlPullParser xp) 
			throws IOException, XmlPullParserException { 		
		String end = xp.getName();
		
		//Set up for the subelements
		HashMap<String,String> properties = new HashMap<String,String>();
	    HashMap<String,kml.KmlStyle> styles = new HashMap<String,kml.KmlStyle>();
		HashMap<kml.PlacemarkKey, Object> placemarks 
			= new HashMap<kml.PlacemarkKey, Object>();
		ArrayList<kml.KmlContainer> containers = new ArrayList<kml.KmlContainer>();
		HashMap<String, String> styleMaps = new HashMap<String, String>();
		HashMap<kml.OverlayKey, maps.OverlayOptions> overlays 
			= new HashMap<kml.OverlayKey, maps.OverlayOptions>();
		
		//Set folder ID
		String id = null;
		// The attribute read here becomes the container id given to KmlContainer, and it stays
		// null when the attribute is absent.
		if (xp.getAttributeValue(null, "") != null) {
			id = xp.getAttributeValue(null, "");
		}

		// Steps past the container's own START_TAG so it is not taken for a nested container on
		// the first pass.
		xp.next();
		int event = xp.getEventType();
		while (true){
			if (event == XmlPullParser.END_TAG && xp.getName().equals(end)){
				break;
			}
			if (event == XmlPullParser.START_TAG){
				// String.matches tests the whole name against the alternation, so a listed element
				// is skipped with all its content, while a name that merely contains one of the
				// words is not.
				if (xp.getName().matches("altitude|altitudeModeGroup|altitudeMode|begin|bottomFov|cookie|displayName|displayMode|end|expires|extrude|flyToView|gridOrigin|httpQuery|leftFov|linkDescription|linkName|linkSnippet|listItemType|maxSnippetLines|maxSessionLength|message|minAltitude|minFadeExtent|minLodPixels|minRefreshPeriod|maxAltitude|maxFadeExtent|maxLodPixels|maxHeight|maxWidth|near|overlayXY|range|refreshMode|refreshInterval|refreshVisibility|rightFov|roll|rotationXY|screenXY|shape|sourceHref|state|targetHref|tessellate|tileSize|topFov|viewBoundScale|viewFormat|viewRefreshMode|viewRefreshTime|when")) {
					kml.KmlSkipper.skip(xp);
				} else if (xp.getName().matches("Folder|Document")) {
					containers.add(parseContainer(xp));
				} else if (xp.getName().matches(
					"name|description|visibility|open|address|phoneNumber")) {
					// nextText reads the element's text and leaves the parser on its END_TAG; a
					// later element with the same name overwrites the earlier value.
					properties.put(xp.getName(), xp.nextText());
				} else if (xp.getName().equals("StyleMap")){
					styleMaps.putAll(parseStyleMap(xp));
				} else if (xp.getName().equals("Style")){
					// A Style without the attribute is not parsed, and the loop then walks through
					// its children one event at a time.
					if (xp.getAttributeValue(null, "") != null){
						kml.KmlStyle style = parseStyle(xp);
						// Keyed by the id parseStyle built, so a later style with the same id
						// replaces the earlier one.
						styles.put(style.id, style);
					}
				} else if (xp.getName().equals("Placemark")){	
					kml.PlacemarkKey placemark = kml.KmlPlacemarks.parsePlacemark(xp);
					// Placemarks and overlays are stored as map keys with null values here.
					placemarks.put(placemark, null);
				} else if (xp.getName().equals("ExtendedData")) {
					// Pairs each Data element's name attribute with the next value element's text,
					// and clears key after use so a value with no preceding named Data is ignored.
					// Example: <Data name="pop"><value>42</value></Data> puts pop=42 into the same
					// properties map as name and description.
					String key = null;
					event = xp.getEventType();
					while (true) {
						if (event == XmlPullParser.END_TAG 
							&& xp.getName().equals("ExtendedData")) {
							break;
						}
						if (event == XmlPullParser.START_TAG) {
							if (xp.getName().equals("Data")) {
								key = xp.getAttributeValue(null, "name");
							} else if (xp.getName().equals("value") 
								&& key != null){
								properties.put(key, xp.nextText());
								key = null;
							}
						}
						event = xp.next();
					}
				} else if (xp.getName().equals("GroundOverlay")){
					kml.OverlayKey overlay = kml.KmlPlacemarks.parseGroundOverlay(xp);
					overlays.put(overlay, null);
				}
			}
			event = xp.next();
		}
		//Parse everything and put it into a containers class
		return new kml.KmlContainer(properties, styles, placemarks, styleMaps, 
			containers, overlays, id);
	}
	
	/*Method: parseStyle
	Parses a Style element and its IconStyle, LineStyle, PolyStyle and
	BalloonStyle children into a KmlStyle.
	 */
	public static kml.KmlStyle parseStyle(XmlPullParser xp) 
			throws IOException, XmlPullParserException {
		// Expects the parser on the Style START_TAG and returns with it on the matching END_TAG.
		// Each sub-style loop starts on its own START_TAG and runs to its own END_TAG. Most values
		// read also add a label to style.changed, which records which settings the element
		// supplied.
		kml.KmlStyle style = new kml.KmlStyle();
		String styleId = xp.getAttributeValue(null, "");
		if (styleId != null) {
			// The id is set only when the attribute exists; otherwise it is left as KmlStyle
			// initialises it.
			style.id = util.KmlStyles.createStyleId("#", styleId);
		}
		int event = xp.getEventType();
		while (!(event == XmlPullParser.END_TAG 
				&& xp.getName().equals("Style"))){
			if (event == XmlPullParser.START_TAG){
				if (xp.getName().equals("IconStyle")){
					event = xp.getEventType();
					while (!(event == XmlPullParser.END_TAG 
							&& xp.getName().equals("IconStyle"))){
						if (event == XmlPullParser.START_TAG){
							if (xp.getName().equals("heading")) {
								style.setMarkerRotation(
										Float.parseFloat(xp.nextText()));
								style.changed.add("heading");
							} else if (xp.getName().equals("Icon")){
								event = xp.getEventType();
								while (!(event == XmlPullParser.END_TAG 
										&& xp.getName().equals("Icon"))){
									if (event == XmlPullParser.START_TAG 
											&& xp.getName().equals("href")){
										style.markerIconUrl = xp.nextText();
										style.changed.add("iconUrl");
									}
									event = xp.next();
								}
							} else if (xp.getName().equals("hotSpot")){
								// Only a hotSpot with a separate end tag is read. Float.parseFloat
								// throws if an attribute is absent or not a number, and that
								// aborts the whole parse.
								if (!xp.isEmptyElementTag()){
									style.setMarkerHotSpot(Float.parseFloat(
											 xp.getAttributeValue(null, "")), 
											 Float.parseFloat(
													 xp.getAttributeValue(null, "")), 
													 xp.getAttributeValue(null, "xunits"), 
													 xp.getAttributeValue(null, "yunits"));
									style.changed.add("hotSpot");
								}
							} else if (xp.getName().equals("scale")){
								style.markerScale = Double.parseDouble(xp.nextText());
								style.changed.add("iconScale");
							} else if (xp.getName().equals("color")){ 
								String color = xp.nextText();
								// Only the hue of the parsed color is kept. It is converted to
								// HSV, and hsv[0], in degrees from 0 up to 360, tints the default
								// marker; saturation, value and alpha are dropped. Example: pure
								// red gives hue 0 and pure green gives 120.
								int colorInt = Color.parseColor("#"
										+ kml.KmlStyle.colorHex(color));
								float[] hsv = new float[3];
								Color.colorToHSV(colorInt, hsv);
								style.markerHue = hsv[0];
								style.markerOptions.icon(
										BitmapDescriptorFactory.defaultMarker(hsv[0]));
								style.changed.add("markerColor");
							} else if (xp.getName().equals("colorMode")){
								// Only the exact text "random" sets the flag; any other text,
								// including "normal", clears it.
								style.iconRandomColor = 
										xp.nextText().equals("random");
								style.changed.add("iconColorMode");
							}
						}
						event = xp.next();
					}
				} else if (xp.getName().equals("LineStyle")){
					event = xp.getEventType();
					while (!(event == XmlPullParser.END_TAG 
							&& xp.getName().equals("LineStyle"))){
						if (event == XmlPullParser.START_TAG){
							if (xp.getName().equals("color")){ 
								String color = xp.nextText();
								// One color sets both the polyline color and the polygon stroke,
								// so a LineStyle also outlines polygons.
								style.lineOptions.color(Color.parseColor(
										"#" + kml.KmlStyle.colorHex(color)));
								style.polygonOptions.strokeColor(Color.parseColor(
										"#" + kml.KmlStyle.colorHex(color)));
								style.changed.add("outlineColor");
							} else if (xp.getName().equals("width")){
								// Float.valueOf throws NumberFormatException on non-numeric text;
								// the same width goes to lines and to polygon strokes.
								Float width = Float.valueOf(xp.nextText());
								style.setLineStringWidth(width);
								style.setPolygonStrokeWidth(width);
								style.changed.add("width");
							} else if (xp.getName().equals("colorMode")){
								style.lineRandomColor = 
										xp.nextText().equals("random");
								style.changed.add("lineColorMode");
							}
						}
						event = xp.next();
					}
				} else if (xp.getName().equals("PolyStyle")){
					event = xp.getEventType();
					while (!(event == XmlPullParser.END_TAG 
							&& xp.getName().equals("PolyStyle"))){
						if (event == XmlPullParser.START_TAG){
							if (xp.getName().equals("color")){ 
								String color = xp.nextText();
								style.setPolygonFillColor(Color.parseColor("#" 
									+ kml.KmlStyle.colorHex(color)));
								style.changed.add("fillColor");
							} else if (xp.getName().equals("outline")) {
								style.outline = KmlBoolean.parseBoolean(
									xp.nextText());
								style.changed.add("outline");
							} else if (xp.getName().equals("fill")) {
								style.setFill(KmlBoolean.parseBoolean(xp.nextText()));
							} else if (xp.getName().equals("colorMode")){
								style.polyRandomColor = 
										xp.nextText().equals("random");
								style.changed.add("polyColorMode");
							}
						}
						event = xp.next();
					}
				} else if (xp.getName().equals("BalloonStyle")){
					event = xp.getEventType();
					while (!(event == XmlPullParser.END_TAG 
							&& xp.getName().equals("BalloonStyle"))){
						if (event == XmlPullParser.START_TAG 
								&& xp.getName().equals("text")){
							String balloon = xp.nextText();
							// A later text element replaces the earlier balloon text under the
							// same key.
							style.balloon.put("text", balloon);
						}
						event = xp.next();
					}
				}
			}
			event = xp.next();
		}
		return style;
	}
	
	//Checks to see if two different objects are equal or both null
	public static boolean equalsNullSafe(Object a, Object b) {
		// a == b covers two nulls and the same reference. Otherwise a null a gives false and a
		// non-null a decides through its equals. Example: (null, null) is true and (null, "x") is
		// false.
		return a == b || (a != null && a.equals(b));
	}
	
	/*Method: digestFiles
	 * Computes a SHA-256 digest from the contents of the files and returns it
	 * as URL-safe Base64 without padding or line breaks.  */
	public static String digestFiles(List<File> files) 
			throws IOException, NoSuchAlgorithmException {
		MessageDigest sha256 = MessageDigest.getInstance("SHA256");
		byte[] buf = new byte[8192];
		// Files are hashed back to back in list order with no separator, so the digest depends on
		// their order and on the joined bytes alone. Files holding "ab" and "c" hash the same as
		// "a" and "bc", and an empty list gives the digest of no input.
		for (File file : files) {
			InputStream in = new FileInputStream(file);
			// On any failure the stream is closed, with close errors ignored, and the first
			// throwable is rethrown; on success the stream is closed after the read loop.
			try {
				int n;
				while ((n = in.read(buf)) != -1){
					if (n > 0) {
						sha256.update(buf, 0, n);
					}
				}
			} catch (Throwable t) {
				try {
					in.close();
				} catch (Throwable ignored) {
				}
				throw t;
			}
			in.close();
		}
		// The 32-byte SHA-256 result encodes to 43 characters once padding is left off.
		return Base64.encodeToString(sha256.digest(),
				Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
	}
	
	/*Parse reference to style map and save it*/
	public static HashMap<String,String> parseStyleMap 
			(XmlPullParser xp) throws IOException, XmlPullParserException {
		
		HashMap<String, String> styleMaps = new HashMap<String, String>();
		
		// The map key is the attribute with a "#" in front; a missing attribute makes the key
		// "#null" through string concatenation.
		String key = "#" + xp.getAttributeValue(null, "");
		int event = xp.getEventType();
		boolean accepted = false;
		while (!(event == XmlPullParser.END_TAG 
				&& xp.getName().equals("StyleMap"))){
			if (event == XmlPullParser.START_TAG){
				// && short-circuits, so nextText runs only on key elements and consumes their
				// text; only a key of exactly "normal" sets accepted.
				if (xp.getName().equals("key") && xp.nextText().equals("normal")){
					accepted = true;
				} else if (xp.getName().equals("styleUrl") && accepted){
					styleMaps.put(key, xp.nextText());
					accepted = false;
				}
			}			
			event = xp.next();
		}
		
		return styleMaps;
	}
	
	public static void decodeFourByteUtf8(
			byte b, byte b2, byte b3, byte b4, char[] resultArr, int resultPos)
			throws InvalidUtf8Exception {

		// b2, b3 and b4 must be trail bytes. The shifted sum keeps only lead and second-byte pairs
		// that give code points from U+10000 to U+10FFFF, which rejects overlong forms and values
		// past the Unicode range.
		if (!isNotTrailByte(b2) && (b << 28) + (b2 - (byte) 0x90) >> 30 == 0
			&& !isNotTrailByte(b3)
			&& !isNotTrailByte(b4)) {

			// Writes two chars, so resultArr needs room at resultPos and resultPos + 1. Example:
			// F0 9F 98 80 gives (0x1F << 12) | (0x18 << 6) = 0x1F600.
			int codepoint =
				((b & (byte) 0x07) << 18)
					| ((b2 & 0x3f) << 12)
					| ((b3 & 0x3f) << 6)
					| (b4 & 0x3f);
			// 0xD7C0 is the high surrogate base minus (0x10000 >>> 10)
			resultArr[resultPos] = (char) ((codepoint >>> 10) + 0xD7C0);
			// The low ten bits pick the low surrogate. For U+1F600 the pair is 0xD83D (0x7D +
			// 0xD7C0) and 0xDE00 (0x200 + 0xDC00).
			resultArr[resultPos + 1] = (char) ((codepoint
				 & 0x03ff) + Character.MIN_LOW_SURROGATE);
		} else {
			throw InvalidUtf8Exception.create();
		}
	}
	
	public static boolean isNotTrailByte(byte b) {
		// Byte comparisons are signed. Trail bytes 0x80 to 0xBF are -128 to -65, so anything above
		// -65 (0xC0 to 0xFF and all of 0x00 to 0x7F) counts as not a trail byte.
		return b > (byte) 0xBF;
	}
	
	
	public static void decodeThreeByteUtf8(
			byte b1, byte b2, byte b3, char[] resultArr, int resultPos)
			throws InvalidUtf8Exception {

		// After E0 the second byte must be at least A0 to rule out overlong forms, and after ED it
		// must be below A0 so that surrogates U+D800 to U+DFFF are rejected. Both comparisons stay
		// inside the signed trail-byte range.
		if (!isNotTrailByte(b2)
			&& (b1 != (byte) 0xE0 || b2 >= (byte) 0xA0)
			&& (b1 != (byte) 0xED || b2 < (byte) 0xA0)
			&& !isNotTrailByte(b3)) {

			// Example: E2 82 AC gives (2 << 12) | (2 << 6) | 0x2C = 0x20AC.
			resultArr[resultPos] = (char) (((b1 & 0x0F) << 12)
				| ((b2 & 0x3f) << 6)
				| (b3 & 0x3f));
		} else {
			throw InvalidUtf8Exception.create();
		}
	}
	
	public static void decodeTwoByteUtf8(byte b1, byte b2, char[] resultArr, int resultPos)
			throws InvalidUtf8Exception {

		// Lead bytes C0 and C1 would only encode overlong ASCII, so anything from 0x80 to 0xC1 is
		// rejected. b1 is expected to be non-ASCII, because a non-negative byte is larger than
		// (byte) 0xC2 and passes this test.
		if (b1 < (byte) 0xC2 || isNotTrailByte(b2)) {
			throw InvalidUtf8Exception.create();
		}
		// Example: C3 A9 gives (3 << 6) | 0x29 = 0xE9.
		resultArr[resultPos] = (char) (((b1 & 0x1F) << 6) | (b2 & 0x3f));
	}
	
	public static boolean isSingleByte(byte b) {
		// Signed bytes 0x00 to 0x7F are the non-negative ones, so this is true exactly for ASCII.
		return b >= 0;
	}
	
	public static int readUnsignedShort(byte[] b, int offset) {
		// Little-endian: the byte at offset is the low one, and offset + 1 must be inside the
		// array. Masking with 0xFF undoes sign extension, so 0x34, 0x12 gives 0x1234 and 0xFF,
		// 0xFF gives 65535.
		int byte0 = b[offset] & 0xFF;
		int byte1 = b[offset + 1] & 0xFF;
		return byte0 | (byte1 << 8);
	}

	public static long readUnsignedInt(byte[] b, int offset) {
		// Two little-endian halves, low half first: 78 56 34 12 gives 0x12345678. The long result
		// keeps 0xFFFFFFFF as 4294967295 rather than -1.
		int int0 = readUnsignedShort(b, offset);
		int int1 = readUnsignedShort(b, offset + 2);
		long long0 = int0 & 0xFFFFFFFFL;
		long long1 = int1 & 0xFFFFFFFFL;
		return long0 | (long1 << 16);
	}
	
	/**
	 * Escapes a byte string's contents, writing non-printable bytes as octal escapes.
	 */
	public static String escapeString(ByteString input) {
		TextFormatWriter escapeFn = new ByteStringWriter(input);
		StringBuilder output = new StringBuilder(escapeFn.size());
		for (int i = 0; i < escapeFn.size(); ++i) {
			int c = escapeFn.byteAt(i);
			switch (c) {
				case '\n':
					output.append("");break;
				case '\r':
					output.append("");break;
				case '\t':
					output.append("");break;
				case 11:
					output.append("");break; 
				case 7:
					output.append("");break;
				case '\b':
					output.append("");break;
				case '\f':
					output.append("");break;
				case '\"':
					output.append("\\\"");break;
				case '\'':
					output.append("\\\'");break;
				case '\\':
					output.append("\\\\");break;
				default:
					// Bytes from 32 to 126 are copied as characters, while quotes and backslash
					// gain a backslash in front.
					if (c >= 32 && c <= 126) {
						output.append((char) c);
					} else {
						// Other bytes become a backslash and three octal digits, top two bits
						// first: 128 gives \200 and 27 gives \033. The masks keep exactly three
						// digits, so a sign-extended -128 also gives \200.
						output.append('\\');
						output.append((char) ('0' + ((c >>> 6) & 3)));
						output.append((char) ('0' + ((c >>> 3) & 7)));
						output.append((char) ('0' + (c & 7)));
					}
					break;
			}
		}
		return output.toString();
	}
	
}
