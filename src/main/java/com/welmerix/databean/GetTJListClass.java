/*
 * Single shared map of DataEntity values by string key. getInstance creates the instance on its
 * first call, getHashdata returns that same map, and setClean empties it for every caller.
 */
package com.welmerix.databean;

import java.util.HashMap;

/**
 * 存储推荐的品牌
 */
public class GetTJListClass {
    private static GetTJListClass instance;
    public HashMap<String, DataEntity> hashmap = new HashMap<String, DataEntity>();

    private GetTJListClass() {
    }

    public static GetTJListClass getInstance() {
        if (instance == null)
            instance = new GetTJListClass();
        return instance;
    }

    public HashMap<String, DataEntity> getHashdata() {
        return hashmap;
    }

    public void setClean(){
        hashmap.clear();
    }
}
