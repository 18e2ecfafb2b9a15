/*
 * Binds a list of News items into RecyclerView rows inflated from news_view, hiding a row's date
 * text when the item has no date and its image when the item has no files. Each row's root view
 * forwards taps to the optional OnNewsClickListener, passing the tapped item, its position and
 * this adapter. The listener is read at tap time, so a listener set or replaced later also applies
 * to rows created earlier.
 */
package com.raltarel.parent.news.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.raltarel.parent.R
import com.raltarel.parent.databinding.NewsViewBinding
import com.raltarel.parent.news.models.News

class NewsAdapter(private val newsList: ArrayList<News>) :
    RecyclerView.Adapter<NewsAdapter.NewsViewHolder>() {
    private var onNewsClickListener: OnNewsClickListener? = null
    inner class NewsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val newsViewBinding: NewsViewBinding = NewsViewBinding.bind(view)

        init{
            newsViewBinding.root.setOnClickListener{
                // A tap that arrives after the row was removed, or before it is laid out, has no
                // valid index, and reading newsList at -1 would throw.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onNewsClickListener?.onNewsClick(newsList[adapterPosition], adapterPosition, this@NewsAdapter)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val layoutView =
            LayoutInflater.from(parent.context).inflate(R.layout.news_view, parent, false)
        return NewsViewHolder(layoutView)
    }

    override fun getItemCount(): Int {
        return newsList.size
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        holder.newsViewBinding.news = newsList[position]
        // Both branches set visibility because holders are recycled: without the VISIBLE branch, a
        // row reused after showing an undated item would keep its date hidden.
        if (newsList[position].date == null) {
            holder.newsViewBinding.txtNewsDate.visibility = View.GONE
        } else {
            holder.newsViewBinding.txtNewsDate.visibility = View.VISIBLE
        }
        // A null files list and an empty one both hide the image; only a list with at least one
        // entry shows it.
        if (newsList[position].files == null ||
            newsList[position].files!!.size == 0
        ) {
            holder.newsViewBinding.imgNews.visibility = View.GONE
        } else {
            holder.newsViewBinding.imgNews.visibility = View.VISIBLE
        }
    }

    fun getOnNewsClickListener(): OnNewsClickListener? {
        return onNewsClickListener
    }

    fun setOnNewsClickListener(onNewsClickListener: OnNewsClickListener?){
        this.onNewsClickListener = onNewsClickListener
    }

    interface OnNewsClickListener{
        fun onNewsClick(news: News, position: Int, newsAdapter: NewsAdapter)
    }
}
