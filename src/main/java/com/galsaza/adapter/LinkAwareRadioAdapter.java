/*
 * Lists iHeart entries in iheartradio_n_item_radiodetails rows but fills only LiveStreamItem
 * entries, each with stream title, description, an icon from the inherited image loader and a like
 * button wired to LinkAwareLikeClickListener. A title turns red when three things hold: the app's
 * shared play state is a network song list, its current album is an ExtendedMediaItem, and that
 * album's station id equals the item's primaryId. Rows of other item types are blanked. setItems
 * swaps the list without notifying, so the caller refreshes the view.
 */
package com.galsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.IHeartAccount;
import com.galsaza.model.metrics.ExtendedMediaItem;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.metrics.iheart.livestream.LiveStreamItem;

import java.util.ArrayList;
import java.util.List;

/**
 * iHeart 选台链接适配器
 * 
 */
public final class LinkAwareRadioAdapter extends AbstractImageAdapter
{
	private Context context = null;
	/**
	 * Starts empty, so getCount is 0 before setItems. setItems may also store null, which getCount
	 * treats as 0.
	 */
	List<BaseItem> items = new ArrayList<BaseItem>();

    public LinkAwareRadioAdapter(Context ct)
    {
		this.context = ct;
	}
    
    public final void setItems(final List<BaseItem> items)
    {
    	this.items = items;
    }

    @Override
    public final int getCount()
    {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int position)
    {
    	return items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }
	
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
    	LinkAwareViewHolder holder;
        // The lookups run once per inflated row and are kept in the holder tag, which recycled
        // rows reuse.
        if (convertView == null)
        {
        	holder = new LinkAwareViewHolder();
        	convertView = LayoutInflater.from(context).inflate(R.layout.iheartradio_n_item_radiodetails, null);
            holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.vtitlelayout);
    		holder.descLayout = (RelativeLayout) convertView.findViewById(R.id.vdesclayout);
    		holder.iconView = (ImageView) convertView.findViewById(R.id.vicon);
            holder.titleView = (TextView) convertView.findViewById(R.id.vtitle);	
    		holder.descView = (TextView) convertView.findViewById(R.id.vdesc);
    		holder.addToLikeIcon = (ImageView) convertView.findViewById(R.id.add2like);
    		holder.bottomDivider = convertView.findViewById(R.id.bottomDivider);

    		convertView.setTag(holder);
        }
        else
        {
        	holder = (LinkAwareViewHolder)convertView.getTag();
        }
        
        final BaseItem item = items.get(position);
        // Only LiveStreamItem rows are bound; any other item gets an empty row.
        if(item instanceof LiveStreamItem){
    	
        final LiveStreamItem lItem = (LiveStreamItem) item;
		
		// The row shows streamTitle and description; item.imagePath is used as the image
		// URI below.
		holder.titleView.setText(lItem.streamTitle);
		holder.descView.setText(lItem.description);
		
		holder.titleView.setTextColor(WAApplication.app.getResources().getColor(R.color.white));
		
		// 当前播放的条目以红色标题显示
		final String primaryId = lItem.primaryId;
		final AppPlayState playState = WAApplication.app.playState;
		IHeartAccount account;
		final boolean isPlaying;
		// The account is read from playState inside the condition. If the play medium is not a
		// network song list, no row counts as playing.
		if(playState != null && org.teleal.cling.support.util.SourceChecks.isNetworkSongList((account = playState.account).getPlayMedium())){
			ExtendedMediaItem current = null;
			if(account.albumInfo instanceof ExtendedMediaItem){
				current = (ExtendedMediaItem) account.albumInfo;
			}
			// An album that is not an ExtendedMediaItem leaves current null, so no row is marked
			// as playing.
			isPlaying = current != null && current.stationId.equals(primaryId);
		}
		else{
			isPlaying = false;
		}
		// Even when playing, an item whose primaryId is "0" keeps a white title. Both branches set
		// a colour, so a recycled row drops a stale red.
		if(isPlaying &&  !lItem.primaryId.equals("0")){
			holder.titleView.setTextColor(WAApplication.app.getResources().getColor(R.color.red));
		}
		else{
			holder.titleView.setTextColor(WAApplication.app.getResources().getColor(R.color.white));
		}

		// "LINK" 条目不显示 add2like 按钮
		if(lItem.subType.contains("LINK")){
			holder.addToLikeIcon.setVisibility(View.INVISIBLE);
		}
		else{
			holder.addToLikeIcon.setVisibility(View.VISIBLE);
		}
		
		// The last two rows get a divider when the count is even, and only the last row when it is
		// odd. With 6 items positions 4 and 5 show it; with 5 items only position 4 does.
		if(items.size()%2 == 0){
			if(position == items.size() -1 || position == items.size() -2){
				holder.bottomDivider.setVisibility(View.VISIBLE);
			}
			else{
				holder.bottomDivider.setVisibility(View.GONE);
			}
		}
		else{
			if(position == items.size() -1){
				holder.bottomDivider.setVisibility(View.VISIBLE);
			}
			else{
				holder.bottomDivider.setVisibility(View.GONE);
			}
		}

		// imageLoader, displayOptions and loadingListener come from AbstractImageAdapter;
		// item.imagePath is the image URI.
		imageLoader.displayImage(item.imagePath, holder.iconView, displayOptions, loadingListener);  

        // A fresh listener per bind carries the current position, so a recycled row acts on the
        // entry it now shows.
        holder.addToLikeIcon.setOnClickListener(new LinkAwareLikeClickListener(this,position));
        }
        else{
        	// Non-live rows clear text and icon and hide the like button, so none of a recycled
        	// row's earlier content shows.
        	holder.titleView.setText("");
        	holder.descView.setText("");
        	holder.iconView.setImageDrawable(null);
        	holder.addToLikeIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }



}
