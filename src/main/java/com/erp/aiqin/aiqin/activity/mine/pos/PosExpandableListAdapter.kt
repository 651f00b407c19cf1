/*
 * Presents a two-level category tree in an ExpandableListView. categoryList holds the groups,
 * categoryArray maps each group's id to its child list, and each child may carry its own children
 * list. Selection lives only in the beans' isSelect flags. Checking a group cascades to every
 * child and grandchild, while checking a child recomputes the group flag from its siblings. Both
 * paths call notifyDataSetChanged so the rows redraw from the updated bean state.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.business.erp.PosCategoryBean
import com.erp.aiqin.aiqin.R
import androidx.collection.SimpleArrayMap

internal class PosExpandableListAdapter(val activity: PosOrderFilterSelectActivity, //String: parent ID
                                        val categoryList: MutableList<PosCategoryBean>,
                                        val categoryArray: SimpleArrayMap<String, MutableList<PosCategoryBean>>) : BaseExpandableListAdapter() {
    override fun getGroupCount(): Int = categoryList.size

    /**
     * Every group id must have an entry in categoryArray; a missing entry makes the !! throw
     * rather than return zero children.
     */
    override fun getChildrenCount(groupPosition: Int): Int = categoryArray.get(categoryList[groupPosition].id)!!.size

    override fun getGroup(groupPosition: Int): Any = categoryList[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): Any = categoryArray.get(categoryList[groupPosition].id)!![childPosition]

    /**
     * Group and child ids are plain positions, so they identify a row only within the current list
     * order.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val groupView: View
        val groupHolder: GroupPosViewHolder
        // A fresh view gets a holder stored in its tag, and a recycled view reuses that holder, so
        // view lookups happen once per inflated view.
        if (convertView == null) {
            groupView = LayoutInflater.from(parent!!.context).inflate(R.layout.exlist_activity_category_select_parent, null)
            groupHolder = GroupPosViewHolder()
            groupHolder.imageView = groupView.findViewById(R.id.imageView)
            groupHolder.parentName = groupView.findViewById(R.id.category_name)
            groupHolder.select = groupView.findViewById(R.id.child_select)
            groupView.tag = groupHolder
        } else {
            groupView = convertView
            groupHolder = convertView.tag as GroupPosViewHolder
        }

        // The arrow is hidden for a group with no children. Otherwise it points down when the
        // group is expanded and right when it is collapsed.
        val beanList: MutableList<PosCategoryBean>? = categoryArray.get(categoryList[groupPosition].id)
        if (beanList == null || beanList.isEmpty()) {
            groupHolder.imageView.visibility = View.GONE
        } else {
            groupHolder.imageView.visibility = View.VISIBLE
            if (isExpanded) {
                groupHolder.imageView.setImageResource(R.drawable.stock_select_down)
            } else {
                groupHolder.imageView.setImageResource(R.drawable.stock_select_right)
            }
        }

        groupHolder.parentName.text = categoryList[groupPosition].name

        groupHolder.select.setCheck(categoryList[groupPosition].isSelect)
        // The listener is replaced on every bind, so a recycled view always acts on the group at
        // the current groupPosition and on that group's beanList.
        groupHolder.select.setListener(object : VelveVoImageState.OnCheckedChangeListener {
            override fun onCheckedChanged(isChecked: Boolean) {
                categoryList[groupPosition].isSelect = isChecked
                // The cascade reaches exactly two levels. Checking a group with 3 children sets
                // those 3 beans and every entry in their children lists, and nothing deeper.
                if (beanList != null && !beanList.isEmpty()) {
                    for (bean in beanList) {
                        bean.isSelect = isChecked
                        if (bean.children != null && bean.children.size > 0) {
                            for (bean1 in bean.children) {
                                bean1.isSelect = isChecked
                            }
                        }
                    }
                }
                notifyDataSetChanged()
            }
        })
        return groupView
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val childView: View
        val holder: ChildPosViewHolder

        // Unlike the group rows, a new child view and holder are inflated on each call and
        // convertView is not reused.
        childView = LayoutInflater.from(parent!!.context).inflate(R.layout.exlist_activity_category_select_children, null)
        holder = ChildPosViewHolder()
        holder.imageView = childView.findViewById(R.id.imageView)
        holder.childName = childView.findViewById(R.id.category_name)
        holder.select = childView.findViewById(R.id.child_select)
        holder.container = childView.findViewById(R.id.container)
        childView.tag = holder

        val fatherId = categoryList[groupPosition].id
        val bean: PosCategoryBean = categoryArray.get(fatherId)!![childPosition]
        holder.childName.text = bean.name
        holder.select.setCheck(bean.isSelect)
        val beanList = bean.children
        // A child without nested children keeps the layout's default container visibility and
        // arrow image.
        if (beanList != null && beanList.size != 0) {
            if (bean.isExpanded) {
                holder.container.visibility = View.VISIBLE
                holder.imageView.setImageResource(R.drawable.stock_select_down)
            } else {
                holder.container.visibility = View.GONE
                holder.imageView.setImageResource(R.drawable.stock_select_right)
            }
        }
        // Only beans with nested children toggle isExpanded here; the container visibility and
        // arrow are read from this flag when the row is next bound.
        holder.container.setOnClickListener {
            if (bean.children == null || bean.children.isEmpty()) {
                return@setOnClickListener
            }
            bean.isExpanded = !bean.isExpanded
        }
        holder.select.setListener(object : VelveVoImageState.OnCheckedChangeListener {
            override fun onCheckedChanged(isChecked: Boolean) {
                bean.isSelect = isChecked
                val list = categoryArray.get(fatherId)

                // the group is selected only when every child is selected
                var parentSelect = true
                // The group flag is the AND of all sibling flags. For example, with child A
                // checked and child B unchecked, the group becomes unchecked. Checking a child
                // here does not change that child's own nested children.
                for (bean in list!!) {
                    parentSelect = parentSelect and bean.isSelect
                }
                categoryList[groupPosition].isSelect = parentSelect
                notifyDataSetChanged()
            }
        })

        return childView
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true
}
