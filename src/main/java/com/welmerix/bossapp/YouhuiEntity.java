/*
 * Response bean extending ResultEntity whose Data wraps a list of YouhuiValue entries. Each entry
 * carries a CardStockName, Sumamount, UseStartDt, UseEndDt and AppCarStockId.
 */
package com.welmerix.bossapp;

import com.welmerix.databean.ResultEntity;

import java.io.Serializable;
import java.util.List;

public class YouhuiEntity extends ResultEntity {
    public YouhuiData Data ;
    public class YouhuiData implements Serializable{
        public List<YouhuiValue> list ;
    }
    public class YouhuiValue implements Serializable{
        public String CardStockName ;
        public int Sumamount ;
        public String UseStartDt ;
        public String UseEndDt ;
        public int AppCarStockId ;
    }

}
