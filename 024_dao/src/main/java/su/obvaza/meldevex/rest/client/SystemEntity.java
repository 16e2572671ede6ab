/*
 * Sends system-level operations to the system resource of the REST client. These read and change
 * the mode through middle server binding and deactivation, read tree exchange info and the first
 * message for a middle server, delete one message or load a batch of them, and read hardware and
 * license details.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;
import java.util.Map;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.cashregistry.domain.TreeExchangeMessage;
import su.obvaza.meldevex.rest.domain.LicenseInfo;
import su.obvaza.meldevex.rest.domain.MeldeVexModeInfo;
import su.obvaza.meldevex.rest.domain.MiddleServerInfo;
import su.obvaza.meldevex.rest.domain.TreeExchangeInfo;
import su.obvaza.meldevex.rest.domain.UpdateMeldeVexModeBody;

public class SystemEntity {

    private final RestClient restClient;

    SystemEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public MeldeVexModeInfo getMeldeVexModeInfo() {
        return restClient.call(HttpMethod.GET, null, MeldeVexModeInfo.class, "system/mode");
    }

    public MeldeVexModeInfo bindMiddleServer(UpdateMeldeVexModeBody body) {
        // Both mode changes are POST requests whose body describes the change, and both return the
        // resulting MeldeVexModeInfo.
        return restClient.call(HttpMethod.POST, body, MeldeVexModeInfo.class, "system/bindMiddleServer");
    }

    public MeldeVexModeInfo deactivateMiddleServer(MiddleServerInfo middleServerInfo) {
        return restClient.call(HttpMethod.POST, middleServerInfo, MeldeVexModeInfo.class, "system/deactivateMiddleServer");
    }

    public TreeExchangeInfo getTreeExchangeInfo() {
        return restClient.call(HttpMethod.GET, null, TreeExchangeInfo.class, "system/middle/treeInfo");
    }

    public TreeExchangeMessage getFirstTreeExchangeMessage(String middleServerId) {
        // Only the first message for the given middle server is returned, and the middle server id
        // goes into the path.
        return restClient.call(HttpMethod.GET, null, TreeExchangeMessage.class, "system/middleServerId/{middleServerId}/treeExchangeMessage/first", middleServerId);
    }

    public void deleteTreeExchangeMessage(String middleServerId, String messageId) {
        // Both ids are path segments, so this deletes one message of one middle server per
        // request.
        restClient.call(HttpMethod.DELETE, null, Void.class, "system/middleServerId/{middleServerId}/treeExchangeMessage/messageId/{messageId}", middleServerId, messageId);
    }

    public void loadTreeExchangeMessagesOnCcs(List<TreeExchangeMessage> messages) {
        // The whole message list is sent in one POST body.
        restClient.call(HttpMethod.POST, messages, Void.class, "system/loadTreeExchangeMessagesOnCcs");
    }

    public Map<String, Object> getHardwareInfo() {
        // The anonymous ParameterizedTypeReference keeps the Map key and value types, so the body
        // comes back as a map of names to untyped values.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<Map<String, Object>>() {}, "system/hardware/info");
    }

    public Boolean isValidLicense() {
        // The boxed Boolean is returned as received, and the detailed license data comes from the
        // separate info call below.
        return restClient.call(HttpMethod.GET, null, Boolean.class, "system/license/isValid");
    }

    public LicenseInfo getLicenseInfo() {
        return restClient.call(HttpMethod.GET, null, LicenseInfo.class, "system/license/info");
    }
}
