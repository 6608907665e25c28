/*
 * Result whose Data carries one work ID, TWorksMID, held as a string although the sample shows a
 * number.
 */
package com.welmerix.databean;

public class TWorkEntity extends ResultEntity {

    /**
     * Data : {"TWorksMID":4025}
     */

    public TWorkEntitydata Data;

    public class TWorkEntitydata {
        /**
         * TWorksMID : 4025
         */

        public String TWorksMID;

    }
}
