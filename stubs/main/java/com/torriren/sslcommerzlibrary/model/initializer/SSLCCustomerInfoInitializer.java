/*
 * Stand-in for the SSLCommerz payment SDK (com.torriren.sslcommerzlibrary), which no registry serves:
 * the paying customer, as the app hands it over.
 */
package com.torriren.sslcommerzlibrary.model.initializer;

public class SSLCCustomerInfoInitializer {
    private final String name, email, address, city, postcode, country, phone;

    public SSLCCustomerInfoInitializer(String name, String email, String address, String city,
                                       String postcode, String country, String phone) {
        this.name = name;
        this.email = email;
        this.address = address;
        this.city = city;
        this.postcode = postcode;
        this.country = country;
        this.phone = phone;
    }
}
