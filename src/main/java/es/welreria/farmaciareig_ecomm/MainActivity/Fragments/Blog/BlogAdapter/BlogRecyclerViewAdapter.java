/*
 * Binds BlogInfo entries to rows of the blog list and opens BlogSelected for the tapped post. It
 * works directly on the list handed to its constructor, so the caller and the adapter see the same
 * items. updateList appends a page to that list and redraws every row.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Blog.BlogAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Blog.BlogInfo;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Blog.BlogSelected;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;

import java.io.Serializable;
import java.util.List;

public class BlogRecyclerViewAdapter extends RecyclerView.Adapter<BlogRecyclerViewHolder> {

    private Context context;
    private List<BlogInfo> mList;

    public BlogRecyclerViewAdapter(Context context, List<BlogInfo> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public BlogRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_blog_model, parent, false);
        return new BlogRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BlogRecyclerViewHolder holder, final int position) {

        double width = context.getResources().getDisplayMetrics().widthPixels;
        holder.mImgBlog.requestLayout();
        // Image height follows a 16:9 ratio of the screen width; for example, 1080 px gives (1080
        // / 16) * 9 = 607.5, truncated to 607 px.
        holder.mImgBlog.getLayoutParams().height = (int) ((width / 16d) * 9d);

        PicassoClient.loadImage(context, mList.get(position).getImage(), holder.mImgBlog);

        holder.mTextTitle.setText(mList.get(position).getTitle());
        holder.mTextSubtitle.setText(mList.get(position).getSubtitle());
        holder.mTextAuthor.setText(mList.get(position).getName());
        holder.mTextDate.setText(mList.get(position).getCreated());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BlogSelected.class);
                // The tapped post travels under "blogInfo", the key BlogSelected reads back, so
                // the cast requires BlogInfo to be Serializable.
                intent.putExtra("blogInfo", (Serializable) mList.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateList (List<BlogInfo> list){
        // Appends rather than replaces; called with the adapter's own list just after it was
        // cleared, it adds nothing and only redraws.
        mList.addAll(list);
        this.notifyDataSetChanged();
    }
}
