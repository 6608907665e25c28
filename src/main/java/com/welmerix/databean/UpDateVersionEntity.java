/*
 * Result whose update details sit at Data.version; the block comment below shows a sample payload.
 */
package com.welmerix.databean;

public class UpDateVersionEntity extends ResultEntity {
    public UpDateVersion Data;

    public class UpDateVersion {
        public UpdateEntity version;
    }

    /**
     * All fields are strings, including Filelenth. Comparing dotted versions as text orders them
     * by character, not by number: "1.10.0".compareTo("1.9.0") is negative.
     */
    public class UpdateEntity {
        public String AndriodDisableVersion;
        public String Url;
        public String Version;
        public String Feature;
        public String Filelenth;
    }
    /*
          {
    "Data": {
        "version": {
            "Url": "http://",
            "AndriodDisableVersion": "1.1.1",
            "Version": "0.1.1",
            "Feature": "1.修复bug1，<br>2.修复bug2，<br>3.修复bug3",
            "Filelenth": 1111
        }
    },
    "State": "1",
    "Info": "",
    "Total": null
     */

}
