/*
 * RecyclerView adapter for a grid of picked images, with an optional trailing add tile. Item type
 * 1 is an image taken from imagePaths; type 2 is the add tile. The add tile appears when
 * showAddButton is on and fewer than maxCount images are held. getItemCount and getItemViewType
 * apply the same rule, so positions 0 to size-1 are images and position size is the tile. Taps go
 * to ImageActionListener: the add tile sends the current paths, an image sends its position and
 * the paths for preview, and the delete icon sends the position.
 */
package com.talvetor.yihuantong.widget.selectimg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.talvetor.talriro.glide.loader.ImageLoader2;
import com.talvetor.talriro.glide.request.ImageRequestBuilder;
import com.talvetor.talriro.glide.transform.ImageTransformation;
import com.talriro.android.utils.WYListUtils;
import com.talriro.picture.lib.PictureDimens;
import com.talriro.picture.lib.PictureIdRes;
import com.talriro.picture.lib.PictureLayoutRes;

import java.util.ArrayList;
import java.util.List;

/** 选择图片的本地控件的Adapter */
public class CustomSelectImageViewAdapter
    extends RecyclerView.Adapter<CustomSelectImageViewAdapter.ImageViewHolder> {
  private Context context;
  /**
   * Only the first value of each pair is used here, both as the load URL and as the path handed to
   * the listener.
   */
  private List<Pair<String, String>> imagePaths;
  private int placeholderRes;
  private boolean showDeleteIcon;
  private boolean showAddButton;
  private int maxCount;
  private ImageActionListener listener;
  private boolean previewEnabled;

  /**
   * Builds a new list on each tap, so the listener gets the paths as they stand at that moment.
   */
  private List<String> collectPaths() {
    List<String> paths = new ArrayList<>();
    for (Pair<String, String> pair : imagePaths) {
      paths.add(pair.first);
    }
    return paths;
  }

  @Override
  public void onBindViewHolder(final ImageViewHolder holder, int position) {
    int itemViewType = getItemViewType(position);
    if (2 == itemViewType) {
      ImageView image = holder.itemView.findViewById(PictureIdRes.ivAdd);
      image.setImageResource(placeholderRes);
      holder.itemView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (listener != null) {
                listener.onAddClick(collectPaths());
              }
            }
          });
    } else if (1 == itemViewType) {
      final ImageView image = holder.itemView.findViewById(PictureIdRes.ivImage);
      ImageView close = holder.itemView.findViewById(PictureIdRes.ivDelete);
      // The delete icon is shown or hidden on every bind, because recycled views keep the previous
      // visibility.
      close.setVisibility(showDeleteIcon ? View.VISIBLE : View.GONE);
      ImageRequestBuilder requestBuilder =
          ImageLoader2.getInstance().createRequest(context);
      // The image is looked up by the holder's current adapter position.
      requestBuilder.setUrl(imagePaths.get(holder.getAdapterPosition()).first);
      requestBuilder.setThumbnailMultiplier(0.3f);
      requestBuilder.setPlaceholderRes(PictureDimens.imagePlaceholder);
      requestBuilder.setErrorRes(PictureDimens.imagePlaceholder);
      requestBuilder.setTransformation(new ImageTransformation());
      requestBuilder.setImageView(image);


      holder.itemView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (listener != null) {
                // The position is read at tap time, so it stays correct after items shift.
                // RecyclerView gives NO_POSITION (-1) while the item is being removed.
                listener.onPreviewClick(
                    holder.getAdapterPosition(), collectPaths(), previewEnabled);
              }
            }
          });

      close.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (listener != null) {
                listener.onDeleteClick(holder.getAdapterPosition());
              }
            }
          });
    }
  }

  @Override
  public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Type 2 inflates the add-tile layout; every other type gets the image layout.
    if (2 == viewType) {
      View view =
          LayoutInflater.from(parent.getContext()).inflate(PictureLayoutRes.itemAddImage, parent, false);
      return new ImageViewHolder(view);
    } else {
      View view =
          LayoutInflater.from(parent.getContext()).inflate(PictureLayoutRes.itemSelectImage, parent, false);
      return new ImageViewHolder(view);
    }
  }

  @Override
  public int getItemCount() {
    int size = imagePaths.size();
    if (!showAddButton) {
      return size;
    } else {
      if (size == maxCount) {
        return size;
      } else {
        return ++size;
      }
    }
  }

  @Override
  public int getItemViewType(int position) {
    // A null or empty list counts as size 0.
    int size = WYListUtils.isEmpty(imagePaths) ? 0 : imagePaths.size();
    if (!showAddButton || size >= maxCount) {
      return 1;
    } else {
      // With 3 paths, positions 0 to 2 return 1 and position 3 returns 2.
      return position + 1 <= size ? 1 : 2;
    }
  }

  /**
   * Plain holder: child views are looked up again on each bind.
   */
  static class ImageViewHolder extends RecyclerView.ViewHolder {

    ImageViewHolder(View itemView) {
      super(itemView);
    }
  }
}
