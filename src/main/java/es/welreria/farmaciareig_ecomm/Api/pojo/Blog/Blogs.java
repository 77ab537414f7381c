/*
 * Holds the list Gson reads from the JSON key "blogs", exposed through a getter and setter that
 * share the same list reference.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Blog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Blogs {

    /**
     * Stays null when the response has no "blogs" key, while an empty JSON array gives an empty
     * list.
     */
    @SerializedName("blogs")
    private List<BlogInfo> listBlogs;

    public List<BlogInfo> getListBlogs() {
        return listBlogs;
    }

    public void setListBlogs(List<BlogInfo> listBlogs) {
        this.listBlogs = listBlogs;
    }
}
