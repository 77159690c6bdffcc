/*
 * Plain holders that Gson fills from the catalog JSON, so field names must match the JSON keys
 * exactly, which is why new_style keeps its underscore. The nested Category wraps the model
 * Category together with two lists of Hair. Both nested classes are Serializable, so a Hair list
 * can go into a fragment's arguments.
 */
package jp.co.melsalor.salonapps.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The hair catalog: the ladies' and mens' categories, and the favourite styles as one category.
 */
public class HairCatalog {

    private ArrayList<Category> ladies;
    private ArrayList<Category> mens;
    private Category favorite;

    public ArrayList<Category> getLadies() {
        return ladies;
    }

    public void setLadies(ArrayList<Category> ladies) {
        this.ladies = ladies;
    }

    public ArrayList<Category> getMens() {
        return mens;
    }

    public void setMens(ArrayList<Category> mens) {
        this.mens = mens;
    }

    public Category getFavorite() {
        return favorite;
    }

    public void setFavorite(Category favorite) {
        this.favorite = favorite;
    }

    /** A category as the server sends it: {"category":{"id":5},"new_style":[..],"hairs":[..]}. */
    public static class Category implements Serializable {

        /**
         * The full package name is needed here because the nested Category hides the model
         * Category inside this class.
         */
        private jp.co.melsalor.salonapps.model.Category category;
        private ArrayList<Hair> new_style;
        private ArrayList<Hair> hairs;

        public jp.co.melsalor.salonapps.model.Category getCategory() {
            return category;
        }

        public ArrayList<Hair> getNew_style() {
            return new_style;
        }

        public ArrayList<Hair> getHairs() {
            return hairs;
        }
    }

    /** A style: {"id":11,"image":"hair/11.jpg"}. */
    public static class Hair implements Serializable {

        private int id;
        /**
         * This is a path relative to the image server. HairCatalogListFragment shows nothing for a
         * null, empty or "null" value.
         */
        private String image;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }
    }
}
