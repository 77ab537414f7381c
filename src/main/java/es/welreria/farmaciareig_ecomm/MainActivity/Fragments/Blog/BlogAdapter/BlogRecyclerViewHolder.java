/*
 * Holds the image and four text views of one blog row. They are looked up once when the row is
 * inflated, so binding does not search the layout again.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Blog.BlogAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class BlogRecyclerViewHolder extends RecyclerView.ViewHolder {

    public ImageView mImgBlog;
    public TextView mTextTitle;
    public TextView mTextSubtitle;
    public TextView mTextAuthor;
    public TextView mTextDate;

    /**
     * itemView must come from a layout containing all five ids; any missing id leaves its field
     * null.
     */
    public BlogRecyclerViewHolder(View itemView){
        super(itemView);

        mImgBlog            = (ImageView) itemView.findViewById(R.id.img_blog);
        mTextTitle          = (TextView) itemView.findViewById(R.id.txt_title_blog);
        mTextSubtitle       = (TextView) itemView.findViewById(R.id.txt_subtitle_blog);
        mTextAuthor         = (TextView) itemView.findViewById(R.id.txt_author_blog);
        mTextDate           = (TextView) itemView.findViewById(R.id.txt_date_blog);
    }
}
