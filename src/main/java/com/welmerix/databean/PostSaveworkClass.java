/*
 * Combines one WorkM header with its list of Works lines; the list is kept by reference, not
 * copied.
 */
package com.welmerix.databean;

import java.util.List;

/**
 * 车辆维修请求json
 *
 */
public class PostSaveworkClass {
    public PostWorkMClass WorkM;
    public List<PostWorksClass> Works;

    public PostSaveworkClass(PostWorkMClass workm,List<PostWorksClass> works){
        this.WorkM=workm;
        this.Works=works;
    }

}
