/*
 * Collects DetectingSaveList rows in Model, which starts as an empty ArrayList so callers can add
 * rows without a null check.
 */
package com.welmerix.databean;

import java.util.ArrayList;
import java.util.List;

public class DetectingSaveData {
    public List<DetectingSaveList> Model = new ArrayList<DetectingSaveList>();

    public class DetectingSaveList {
        public String CarInfoID;
        public String Detail;
        public String Img;
        public String Name;
        public int Pid;
        public String Pname;
        public String id;
    }
}
