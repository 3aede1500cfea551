package com.evberen.yeeyiandroidapp.network.model;

/**
 * Upload request payload. image_type and is_thumb start at 1 so a caller that sets only pic still
 * sends both flags.
 */
public class UpLoadImageBean {

    private String pic;

    /**
     * Field initialisers run only when a constructor runs. An instance Gson builds without one
     * would hold 0 here.
     */
    private int image_type = 1;
    private int is_thumb = 1;

    public int getImage_type() {
        return image_type;
    }

    public void setImage_type(int image_type) {
        this.image_type = image_type;
    }

    public int getIs_thumb() {
        return is_thumb;
    }

    public void setIs_thumb(int is_thumb) {
        this.is_thumb = is_thumb;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

}
