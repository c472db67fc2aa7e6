/*
 * Holds an entering user's uid, nickname, level and medals. It also keeps a string map of extra
 * values that setExtendsInfo fills and getExtendsInfoByKey reads.
 */
package com.teldafen.mobile.meipai.gift.data.bean;

import java.util.HashMap;
import java.util.Map;

/** The user who enters the room: uid, nickname, level, medals and extra named values. */
public class UserIn {
    private long id;
    private String nick;
    private int level;
    private Medals medals;
    /**
     * The map is made with the object and never replaced, so setExtendsInfo can always put into
     * it. Putting a key again overwrites its earlier value.
     */
    private final Map<String, String> extendsInfo = new HashMap<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Medals getMedals() {
        return medals;
    }

    public void setMedals(Medals medals) {
        this.medals = medals;
    }

    public void setExtendsInfo(String key, String value) {
        extendsInfo.put(key, value);
    }

    /** The value stored under key, or "" when there is none. */
    public String getExtendsInfoByKey(String key) {
        // A key stored with a null value reads back as "" too, just like a key that is absent.
        String value = extendsInfo.get(key);
        return value == null ? "" : value;
    }

    @Override
    public String toString() {
        // Medals and extra values are left out of the text.
        return "UserIn{id=" + id + ", nick='" + nick + "', level=" + level + "}";
    }
}
