/*
 * Payload holding a list of XCXMEntity items; XCXMResultEntity carries it as Data.
 */
package com.welmerix.databean;

import java.util.List;

public class XCXMDataEntity extends BaseEntity{
    public List<XCXMEntity> List;
}
