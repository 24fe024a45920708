/*
 * Lists iHeart BaseItem entries of any type in the same row layout as the link-aware list. Each
 * row shows name, subtitle, an icon from the inherited image loader and a like button wired to
 * RadioListLikeClickListener. The title is red while the shared play state is a network song list
 * whose ExtendedMediaItem album has a station id equal to the item's primaryId. setItems only
 * stores the list, so the caller must refresh the view.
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

import java.util.ArrayList;
import java.util.List;

/**
 * iHeart radio list. Rows show name as the title, the subtitle, an image from item.imagePath, and
 * red text for the playing item.
 */
final public class RadioListAdapter extends AbstractImageAdapter
{
	private Context context = null;
	/**
	 * Empty until setItems. A null list gives getCount 0.
	 */
	List<BaseItem> items =  new ArrayList<BaseItem>();

    public RadioListAdapter(Context ct)
    {
		this.context = ct;
	}
    
    public final void setItems(List<BaseItem> items)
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
    public final View getView(final int position, View convertView, final ViewGroup parent)
    {
    	RadioListViewHolder holder;
        if (convertView == null)
        {
        	holder = new RadioListViewHolder();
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
        	holder = (RadioListViewHolder) convertView.getTag();
        }
        // The listener is rebound on every call, so a recycled row is tied to its new position.
        holder.addToLikeIcon.setOnClickListener(new RadioListLikeClickListener(this,position));
    		
        // Both layouts are forced visible on each bind, whatever state the reused row was in.
        holder.titleLayout.setVisibility(View.VISIBLE);
		holder.descLayout.setVisibility(View.VISIBLE);
		
		
		final BaseItem item = items.get(position);
		
		holder.titleView.setText(item.name);
		holder.descView.setText(item.subtitle);

		imageLoader.displayImage(item.imagePath, holder.iconView, displayOptions, loadingListener);  
        		
		// Colour and divider are set on every bind, so a recycled row keeps neither.
		{
			holder.titleView.setTextColor(WAApplication.app.getResources().getColor(R.color.white));
			
			// 当前播放的条目以红色标题显示
			final String primaryId = item.primaryId;
			final AppPlayState playState = WAApplication.app.playState;
			IHeartAccount account;
			final boolean isPlaying;
			// The account comes from playState inside the condition; any other play medium means
			// nothing is playing.
			if(playState != null && org.teleal.cling.support.util.SourceChecks.isNetworkSongList((account = playState.account).getPlayMedium())){
				final ExtendedMediaItem current;
				if(account.albumInfo instanceof ExtendedMediaItem){
					current = (ExtendedMediaItem) account.albumInfo;
				}
				else{
					current = null;
				}
				isPlaying = current != null && current.stationId.equals(primaryId);
			}
			else{
				isPlaying = false;
			}
			// Unlike the link-aware list, no primaryId is excluded from the red title.
			if(isPlaying){
				holder.titleView.setTextColor(WAApplication.app.getResources().getColor(R.color.red));
			}
			else{
				holder.titleView.setTextColor(WAApplication.app.getResources().getColor(R.color.white));
			}
			
			// With 4 items, rows 2 and 3 show the divider; with 3 items only row 2 does. GONE
			// removes it from every other row, including recycled ones.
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

		}
        return convertView;
    }
}
