/*
 * Serializable record of four strings, all set by its one constructor; GetTJListClass stores these
 * as its map values.
 */
package com.welmerix.databean;

import java.io.Serializable;

/**
 * 二级标签类
 */
public class DataEntity implements Serializable {
    public String KeyID;
    public String Types;
    public String ImageUrl;
    public String Name;

    public DataEntity(String keyID, String types, String imageUrl,String name) {
        KeyID = keyID;
        Types = types;
        ImageUrl = imageUrl;
        Name = name;
    }
}
