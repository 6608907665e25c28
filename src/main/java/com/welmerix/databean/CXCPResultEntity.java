/*
 * Response wrapper whose Data holds the ID-triple list payload.
 */
package com.welmerix.databean;

//二维码 - 车片号对应信息
public class CXCPResultEntity extends ResultEntity{
    public CXCPDataEntity Data;

}
