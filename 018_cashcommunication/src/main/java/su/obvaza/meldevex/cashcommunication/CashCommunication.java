/*
 * Declares operations on an endpoint within a cluster: starting a file load, starting a
 * date-bounded unload with credentials, pinging, running a command and reconfiguring sync
 * properties.
 */
package su.obvaza.meldevex.cashcommunication;

import java.util.Date;

import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.core.cashregistry.domain.IEndpoint;

public interface CashCommunication {

   boolean startLoad(IEndpoint endpoint, Cluster cluster,  String fileId);

   boolean startUnload(IEndpoint endpoint, Cluster cluster,  String fileId, Date from, Date to, String user, String password);

   /**
    * The boxed Long return type lets implementations return null.
    */
   Long ping(IEndpoint endpoint);

   ExecuteResult execute(IEndpoint endpoint, String command,  boolean wait);

   void reconfigureSyncProperties(IEndpoint endpoint, Cluster cluster);




}
