/*
 * Fills the song list rows from the adapter's own copy of a MusicInfo list, marking the song the
 * bound service reports as playing. getView reuses row views through a ViewHold tag, sets name and
 * singer, shows and animates the play-status view only on the playing song's row, and calls
 * loadBitmap for the album art. loadBitmap shows a cached bitmap at once or asks ImageLoader for
 * one. The callback compares the tag it captured with the view's current tag, so a recycled row
 * never gets another song's art.
 */
package com.huawei.vdrive.auto.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.music.control.ImageAsyncTaskCallback;
import com.huawei.vdrive.auto.music.control.ImageLoader;
import com.huawei.vdrive.auto.music.control.MusicControlService;
import com.huawei.vdrive.auto.music.control.MusicInfo;
import com.huawei.vdrive.auto.music.utils.ImageCache;

import java.util.ArrayList;

/**
 * 使用BaseAdapter填充歌曲列表
 */
public class MusicSongsAdapter extends BaseAdapter {
    
    private static final String TAG = "MusicSongsAdapter";
    
    private LayoutInflater mInflater;
    
    private ArrayList<MusicInfo> mMusicInfos = new ArrayList<MusicInfo>();
    
    private MusicControlService.ServiceBinder mService;
    
    /**
     * Caches a row's sub-views in its tag so a recycled row skips the findViewById lookups.
     */
    public static class ViewHold {
        public TextView mMusicName;
        
        public TextView mMusicSinger;
        
        public ImageView mAlbumImage;
        
        public PlayStatusView mPlayStatusView;
    }
    
    public MusicSongsAdapter(Context context, ArrayList<MusicInfo> infos) {
        mInflater = LayoutInflater.from(context);
        updateList(infos);
    }
    
    public void setMusicList(ArrayList<MusicInfo> musicInfos) {
        updateList(musicInfos);
    }
    
    /**
     * Copies into the adapter's own list, so later changes to the caller's list only appear after
     * the next setMusicList; clear and addAll run under the adapter's lock.
     */
    private synchronized void updateList(ArrayList<MusicInfo> musicInfos) {
        mMusicInfos.clear();
        mMusicInfos.addAll(musicInfos);
    }
    
    /**
     * Until set, no row is found to be playing, so every play-status view stays hidden.
     */
    public void setServiceBinder(MusicControlService.ServiceBinder service) {
        this.mService = service;
    }
    
    @Override
    public int getCount() {
        return mMusicInfos != null ? mMusicInfos.size() : 0;
    }
    
    @Override
    public Object getItem(int position) {
        return mMusicInfos != null ? mMusicInfos.get(position) : new MusicInfo();
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fg_musiclist_item, parent, false);
            holder = new ViewHold();
            holder.mMusicName = (TextView) convertView.findViewById(R.id.music_name);
            holder.mMusicSinger = (TextView) convertView.findViewById(R.id.music_singer);
            holder.mAlbumImage = (ImageView) convertView.findViewById(R.id.muic_albumalt);
            holder.mPlayStatusView = (PlayStatusView) convertView.findViewById(R.id.muic_playstatus_self);
            convertView.setTag(holder);
        } else {
            holder = (ViewHold) convertView.getTag();
        }
        MusicInfo musicInfo = mMusicInfos.get(position);
        if (musicInfo != null) {
            holder.mMusicName.setText(musicInfo.getMusicName());
            holder.mMusicSinger.setText(musicInfo.getSinger());
            boolean isNowPlayMusic = false;
            // Rows for other songs keep the idle state, with the play-status view hidden and not
            // animated.
            int playState = MusicControlService.PLAY_STATUS_IDlE;
            if (mService != null && mService.getNowPlayMusic() != null
                    && mService.getNowPlayMusic().equals(musicInfo)) {
                isNowPlayMusic = true;
                playState = mService.getPlayStatus();
            }
            holder.mPlayStatusView.setVisibility(isNowPlayMusic ? View.VISIBLE : View.INVISIBLE);
            holder.mPlayStatusView.startPlayAnimation(isNowPlayMusic);
            // State 0 when playing, 1 when paused or in any other state; it is only applied on the
            // playing song's row.
            int state = 1;
            if (isNowPlayMusic) {
                if (playState == MusicControlService.PLAY_STATUS_PLAYING) {
                    state = 0;
                } else if (playState == MusicControlService.PLAY_STATUS_PAUSE) {
                    state = 1;
                }
                holder.mPlayStatusView.setPlayStatus(state);
            }
            loadBitmap(holder.mAlbumImage, musicInfo);
        }
        return convertView;
    } 
    
    public void loadBitmap(ImageView imageView, MusicInfo musicInfo) {
        DriveApp theApp = DriveApp.getDriveApp();
        ImageCache imageCache = theApp.getImageCache();
        // Both lookups use the storage path as key; an album path of "default" switches to the
        // shared default-image entry.
        Bitmap cacheBitmap = imageCache.get(musicInfo.getStoragePath());
        String albumArtPath = imageCache.getMusicAlbum(musicInfo.getStoragePath());
        if (null != albumArtPath) {
            if ("default".equals(albumArtPath)) {
                cacheBitmap = imageCache.get("default_albums_imgages");
            }
        }
        // On a cache miss, ImageLoader fetches the bitmap in the background, and the callback sets
        // it on this ImageView when it finishes, if the view still shows the same song.
        imageView.setTag(musicInfo);
        if (cacheBitmap == null) {
            // Clears the recycled row's old art while the new load runs.
            imageView.setImageDrawable(null);
            ImageLoader.getInstance().getBitmapFormat(musicInfo, new AdapterImageAsyncTaskCallback(imageView));
        } else {
            VALog.d(TAG, "bitmap is on cache.....");
            imageView.setImageBitmap(cacheBitmap);
        }
    }
    
    private static class AdapterImageAsyncTaskCallback implements ImageAsyncTaskCallback {
        
        private ImageView mThumail;
        
        private Object mKey;
        
        public AdapterImageAsyncTaskCallback(ImageView thumail) {
            mThumail = thumail;
            // Captures the MusicInfo that loadBitmap set as the tag just before this callback was
            // created.
            mKey = thumail.getTag();
        }
        
        @Override
        public void onFinished(final Bitmap bitmap, boolean isDefault) {
            // The bitmap is set whether or not it is the default image, on the view's thread.
            mThumail.post(new Runnable() {
                @Override
                public void run() {
                    // If the row was reused meanwhile, its tag is another song and the bitmap is
                    // not set.
                    if (mKey.equals(mThumail.getTag())) {
                        mThumail.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }
}
