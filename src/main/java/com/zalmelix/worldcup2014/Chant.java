/*
 * Holds one chant entry read by the Simple XML persister, with one field per child element.
 * isFreePlayable decides whether MainActivity will play the chant without the upgrade.
 */
package com.zalmelix.worldcup2014;

import org.simpleframework.xml.Element;

@Element(name="chant")
public class Chant {

    @Element(name="app_id")
    private int appId;
    @Element(name="isfreeplayable")
    private boolean isFreePlayable;
    @Element(name = "chant_file_name")
    private String filename;
    @Element(name="isfreeringtone")
    private boolean isFreeRingtone;
    @Element(name="chant_name")
    private String name;
    @Element(name="chant_lyrics")
    private String lyrics;
    /**
     * This is the only optional element, so a chant without a TEAM element still parses and
     * getTeam returns null.
     */
    @Element(name="TEAM", required = false)
    private Team team;

    public boolean isFreePlayable() {
        return isFreePlayable;
    }

    public void setFreePlayable(boolean isFreePlayable) {
        this.isFreePlayable = isFreePlayable;
    }

    public String getFilename() {
        return filename;
    }

    public boolean isFreeRingtone() {
        return isFreeRingtone;
    }

    public void setFreeRingtone(boolean isFreeRingtone) {
        this.isFreeRingtone = isFreeRingtone;
    }

    public String getName() {
        return name;
    }

    public String getLyrics() {
        return lyrics;
    }

    public Team getTeam() {
        return team;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(final int appId) {
        this.appId = appId;
    }
}
