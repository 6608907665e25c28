/*
 * Response wrapper whose Data holds an ArrayList of KDTXDataList rows. Each row keeps ImageList as
 * one string, not a list, and IsDeal as a boolean, whereas KDTXEntity holds IsDeal as a string.
 */
package com.welmerix.databean;

import java.util.ArrayList;

/**
 * 快递返回的实体类
 *
 */
public class KDTXDataNewEntity extends ResultEntity {
       public KDTXDataNEWData Data;

       public class KDTXDataNEWData{
           public ArrayList<KDTXDataList> List;
       }

       public class KDTXDataList{
           public String CarID;
           public String CreateTime;
           public String DealContent;
           public String DealUserName;
           public String ID;
           public String ImageList;
           public boolean IsDeal;
           public String NoticeContent;
           public String NoticeUserName;
       }

    }
