/*
 * Holds the business-screen filter reply as plain beans in three levels: the reply lists
 * categories, each with a key, a title, a single flag and its options, and each option has an id,
 * a name and a focus flag. All levels implement Serializable, so the whole tree can go into an
 * Intent or Bundle. Nothing is checked, and any field the reply leaves out stays null.
 */
package wuba.zhaobiao.respons;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Filter categories of the business-screen pop-up. The first category may be the category switch
 * (key "cateId"); the last one is the time choice (key "time").
 */
public class BusinessScreenRespons implements Serializable {

    /**
     * Categories in the order received; the position matters, since the first and last entries may
     * be the special switch and time categories.
     */
    private ArrayList<Category> data;

    public ArrayList<Category> getData() {
        return data;
    }

    public void setData(ArrayList<Category> data) {
        this.data = data;
    }

    /**
     * One filter: single "0" allows several choices, otherwise one.
     */
    public static class Category implements Serializable {
        /**
         * Names the category; "cateId" and "time" mark the special ones.
         */
        private String key;
        private String title;
        /**
         * Kept as text, so it must be compared with the string "0", not with a number or boolean.
         */
        private String single;
        /**
         * Options in display order; null when the reply has none.
         */
        private ArrayList<ItemData> list;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSingle() {
            return single;
        }

        public void setSingle(String single) {
            this.single = single;
        }

        public ArrayList<ItemData> getList() {
            return list;
        }

        public void setList(ArrayList<ItemData> list) {
            this.list = list;
        }

        /**
         * One option: focus "1" marks the default choice.
         */
        public static class ItemData implements Serializable {
            /**
             * The option's id, kept as a string.
             */
            private String id;
            private String name;
            /**
             * Another string flag, compared with "1".
             */
            private String focus;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getFocus() {
                return focus;
            }

            public void setFocus(String focus) {
                this.focus = focus;
            }
        }
    }
}
