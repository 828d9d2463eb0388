/*
 * Holds one category as an id and name pair that Gson fills from the category_id and category_name
 * keys of the portal's JSON.
 */
package com.bx.vupro.parent.parentmodel;

import com.google.gson.annotations.SerializedName;

public class CategoryModel {

    @SerializedName("category_id")
    public String id;
    @SerializedName("category_name")
    public String name;

    public CategoryModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
