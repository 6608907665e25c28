/*
 * Result whose Data.List holds ServerItem entries.
 */
package com.welmerix.databean;

import java.util.List;

public class ServerItemEntity extends ResultEntity {

    public ServerItemEy Data;
    public class ServerItemEy {

        public List<ServerItem> List;
    }

}
