/*
 * Keeps one shared manager that, for each role the game reports, stores a copy as the current
 * role, passes the caller's map to the channel plugin, and then posts the same map to the upload
 * address with a callback that only logs the outcome.
 */
package com.calvevia.sdk.upload;

import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.provider.LogCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the game's role to the plugin and to the role log store; keeps the last role sent.
 */
public class RoleUploadManager {
    private static RoleUploadManager instance;
    /**
     * Holds the last role sent. It is empty until uploadRole runs, and getRole returns this map
     * itself rather than a copy.
     */
    private Map<String, Object> role = new HashMap<>();

    public static synchronized RoleUploadManager getInstance() {
        if (instance == null) {
            instance = new RoleUploadManager();
        }
        return instance;
    }

    public Map<String, Object> getRole() {
        return role;
    }

    public void uploadRole(Map roleInfo) {
        // The copy is taken before the plugin and uploader see roleInfo, so later changes to the
        // caller's map do not alter the stored role.
        role = new HashMap<String, Object>(roleInfo);
        ChannelSdkManager.getPlugin().uploadRole(roleInfo);
        RoleUploader uploader = new RoleUploader();
        uploader.setUrl(UrlHome.UPLOAD_URL);
        uploader.startRequest(roleInfo, new LogCallback("role upload"));
    }
}
