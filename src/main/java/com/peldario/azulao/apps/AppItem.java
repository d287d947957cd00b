package com.peldario.azulao.apps;

/**
 * One app of the apps list, as the web API describes it. Every field is a string, and a field
 * whose key was missing from the reply stays null.
 */
public class AppItem {
    /**
     * Only name, thumbnail and play link have getters. The other fields can be set but not read
     * back.
     */
    private String id;
    private String image;
    private String thumbnail;
    private String playLink;
    private String type;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The thumbnail is an image URL. The adapter fetches nothing when it is null.
     */
    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPlayLink() {
        return playLink;
    }

    public void setPlayLink(String playLink) {
        this.playLink = playLink;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
