/*
 * Query parameters; left unset, they request page 1 of 15 rows with empty filter strings.
 */
package com.welmerix.databean;

/**
 * 商户检测单列表
 */
public class DetectingListEntity extends BaseEntity{
    public String Status = "";

    public String SearchKey = "";

    public int PageIndex = 1;

    public int PageSize = 15;

    public String CarInfoID = "";
}
