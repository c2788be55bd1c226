/*
 * Version check reply with getters only. version stays a string, so callers compare or parse it
 * themselves, and update_info holds one line per entry.
 */
package cn.solvoza.carya.bean;

import java.util.List;

/**
 * Version check answer: {"version":"<number>","update_info":["line",...],"url":"<apk url>"}.
 */
public class VerSionBean {
    private String version;
    private List<String> update_info;
    private String url;

    public String getVersion() {
        return version;
    }

    public List<String> getUpdate_info() {
        return update_info;
    }

    public String getUrl() {
        return url;
    }
}
