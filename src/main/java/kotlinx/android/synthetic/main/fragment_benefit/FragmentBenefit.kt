// Hand-written stand-in for the Kotlin Android Extensions synthetic views of layout fragment_benefit.
package kotlinx.android.synthetic.main.fragment_benefit

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.lorlerio.yidunhealthapp.R

/**
 * requireView throws while the fragment has no view. Use this only between onCreateView and
 * onDestroyView.
 */
val Fragment.mRecyclerView: RecyclerView get() = requireView().findViewById(R.id.mRecyclerView)
