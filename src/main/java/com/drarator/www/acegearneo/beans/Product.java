/*
 * Holds one club product with its name, link, background and description as strings.
 */
package com.drarator.www.acegearneo.beans;

public class Product {
    String productId;
    String clubId;
    String name;
    String url;
    String background;
    String description;

    /**
     * The parameters run productId, name, clubId, background, url, description, unlike the field
     * order, so positional calls must follow this list; for example, swapping name and clubId
     * still compiles but stores each in the other field. No no-arg constructor is declared, so
     * every instance is made here.
     */
    public Product(String productId, String name, String clubId, String background, String url, String description) {
        this.productId = productId;
        this.name = name;
        this.clubId = clubId;
        this.background = background;
        this.url = url;
        this.description = description;
    }

    public String getBackground() {
        return background;
    }

    public String getClubId() {
        return clubId;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getProductId() {
        return productId;
    }

    public String getUrl() {
        return url;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
