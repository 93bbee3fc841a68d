/*
 * Callbacks the image adapter fires for add-tile, image and delete-icon taps.
 */
package com.talvetor.yihuantong.widget.selectimg;

import java.util.List;

interface ImageActionListener {

  void onAddClick(List<String> paths);

  void onDeleteClick(int position);

  void onPreviewClick(int position, List<String> paths, boolean enablePreview);
}
