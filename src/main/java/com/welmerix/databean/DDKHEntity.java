/*
 * Response wrapper whose counts sit two levels down at Data.Data, all as strings. DDData exposes
 * five count fields directly and reaches one only through its getter and setter.
 */
package com.welmerix.databean;

public class DDKHEntity extends ResultEntity {

    public DDKHData Data;

    public class DDData {

        public String Tolalpeopelwithnotvip;
        public String Totalpeople;
        public String Totalpeoplewithvip;
        private String Yestodaypeopelwithnotvip;
        public String Yestodaypeople;
        public String Yestodaypeoplewithvip;

        /**
         * Plain accessor pair for the only private field in DDData.
         */
        public String getYestodaypeopelwithnotvip() {
            return Yestodaypeopelwithnotvip;
        }
        public void setYestodaypeopelwithnotvip(String yestodaypeopelwithnotvip) {
            Yestodaypeopelwithnotvip = yestodaypeopelwithnotvip;
        }
    }

    public class DDKHData {
        public DDData Data;

    }
}
