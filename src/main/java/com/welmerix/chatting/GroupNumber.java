/*
 * Serializable record of one group member's profile plus its hxuid. It is passed between screens
 * as an Intent extra and stored as one chatusermsg row.
 */
package com.welmerix.chatting;

import java.io.Serializable;

public class GroupNumber implements Serializable {
    public String EmployeeName, Sex, Professional, Duties, Introduce, HeadImage;
    public String hxuid;

    public GroupNumber(String employeeName, String sex, String professional,
            String duties, String introduce, String headImage, String hxuid) {
        super();
        EmployeeName = employeeName;
        Sex = sex;
        Professional = professional;
        Duties = duties;
        Introduce = introduce;
        HeadImage = headImage;
        this.hxuid = hxuid;
    }

}
