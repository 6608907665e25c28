/*
 * Payload holding a single XMMXEntity as ItemModel; XMMXResultEntity carries it as Data.
 */
package com.welmerix.databean;

public class XMMXDataEntity extends BaseEntity {
    public XMMXEntity ItemModel;

}
