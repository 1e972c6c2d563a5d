/*
 * One folder in the photo picker, holding its name, directory, a count and the list of image
 * paths.
 */
package com.mitavik.yundianchong.entity.other;

import java.util.ArrayList;
import java.util.List;

/**
 * An image folder of the photo picker: its name, its directory and the paths of the images it holds.
 */
public class ImgFolderEntity {
    private String name;
    private String dir;
    /**
     * setSize and setImages are independent, so size equals images.size() only if the caller keeps
     * them in step.
     */
    private int size;
    /**
     * Starts as an empty list so callers can add paths without creating one; getImages returns
     * this live list, so adding to it changes the folder, while setImages replaces it.
     */
    private List<String> images = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Absolute paths of the images, in the order the media store lists them.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
