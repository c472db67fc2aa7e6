package com.teldafen.mobile.meipai.gift.data.bean;

/**
 * A user's car: its id, name, the word for how the user rides it ("坐着") and its resource, an
 * unpacked folder of frames or an .mp4 file.
 */
public class MountCar {
    private long id;
    private String name;
    private String action;
    private String resource;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    @Override
    public String toString() {
        return "MountCar{id=" + id + ", name='" + name + "', action='" + action + "', resource='" + resource + "'}";
    }
}
