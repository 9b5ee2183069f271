/*
 * Flattens a forest of TreeNode objects into RecyclerView rows. Each node is one row, and an
 * expanded node's children follow it, depth first. The row count and the node at a position both
 * come from walking the tree from the first root. The lookup stops early by throwing
 * StopMsgException, which carries the node and its level as text. That level is the view type, and
 * binding runs the lookup on an io thread before passing level, node and holder to the subclass's
 * abstract onBindViewHolder on the main thread.
 */
package com.fenvino.android.treerecycle.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.tree.OnTreeItemChildClickListener;
import com.fenvino.android.tree.OnTreeItemClickListener;
import com.fenvino.android.tree.model.TreeNode;
import com.fenvino.android.treerecycle.ex.StopMsgException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public abstract class BaseTreeRVAdapter<M extends TreeNode> extends BaseRVAdapterV2<RecyclerView.ViewHolder,M>{

    /**
     * Receives the node at the holder's position and that node's getLevel value, which was also
     * returned as this row's view type.
     */
    public abstract void onBindViewHolder(final int level, M s, final RecyclerView.ViewHolder holder);

    @Override
    public int getItemCount() {
        // Roots A (expanded, with collapsed children a1 and a2) and B give 1 + 2 + 1 = 4 rows.
        return getTotal(dataList);
    }

    @Override
    public int getItemViewType(final int position) {
        try {
            getLevel(position, dataList, new LevelCounter());
        } catch (StopMsgException e) {
            return Integer.parseInt(e.getMessage());
        }
        // Reached only when position is past the last row, so such a position gets view type 0.
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // If the position isn't found, nothing is emitted and the holder is left unbound.
        Observable.create(new ObservableOnSubscribe<StopMsgException>() {
            @Override
            public void subscribe(ObservableEmitter<StopMsgException> emitter) throws Exception {
                try {
                    getLevel(position, dataList, new LevelCounter());
                } catch (StopMsgException e) {
                    emitter.onNext(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StopMsgException>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StopMsgException stopMsgException) {
                        // The holder may have been reused for another position meanwhile.
                        if (holder.getAdapterPosition() != position) {
                            return;
                        }
                        int level = Integer.parseInt(stopMsgException.getMessage());
                        M t = (M) stopMsgException.getTree();
                        onBindViewHolder(level, t, holder);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取Level，找到位置后以StopMsgException抛出
     */
    private void getLevel(final int position, final List<M> treeList, final LevelCounter levelCounter) {
        // A null child list adds no rows.
        if(treeList == null){
            return;
        }
        for (int i = 0; i < treeList.size(); i++) {
            M treeNode = treeList.get(i);
            boolean isExpand = treeNode.isExpand();
            if(isExpand){
                // Each node counts one row before the match test, and only expanded nodes then
                // descend. With A (expanded; a1, a2) then B, the rows are A=0, a1=1, a2=2 and B=3.
                // For position 2 the count first reaches 3 at a2, which is thrown.
                levelCounter.setCount(levelCounter.getCount() + 1);
                if(position + 1 == levelCounter.getCount()){
                    StopMsgException stopMsgException = new StopMsgException(treeNode.getLevel() + "");
                    stopMsgException.setTree(treeNode);
                    throw stopMsgException;
                }
                // The child walk shares levelCounter, so the rows it counts carry over to the
                // following siblings.
                getLevel(position, treeNode.getChilds(), levelCounter);
            }else{
                levelCounter.setCount(levelCounter.getCount() + 1);
                if(position + 1 == levelCounter.getCount()){
                    StopMsgException stopMsgException = new StopMsgException(treeNode.getLevel() + "");
                    stopMsgException.setTree(treeNode);
                    throw stopMsgException;
                }
            }
        }
    }

    /**
     * 获取加载的条目数量
     */
    private Integer getTotal(final List<M> treeList) {
        int count = 0;
        int treeSize = (treeList == null) ? 0 : treeList.size();
        for (int i = 0; i < treeSize; i++) {
            TreeNode tree = treeList.get(i);
            boolean expand = tree.isExpand();
            if (expand) {
                count ++;
                count = count + getTotal(tree.getChilds());
            } else {
                count ++;
            }
        }
        return count;
    }

    /**
     * Count shared by reference through the recursion; each lookup starts a new one at 0.
     */
    private static class LevelCounter{
        int count = 0;

        int getCount() {
            return count;
        }

        void setCount(int count) {
            this.count = count;
        }
    }


    //点击树形Item的监听
    protected OnTreeItemClickListener clickListener;
    /**
     * Stored for subclasses; nothing in this class calls it.
     */
    public void setOnTreeItemClickListener(OnTreeItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    //点击树形item 上下层次Item的监听
    protected OnTreeItemChildClickListener childClickListener;
    public void setOnTreeItemChildClickListener(OnTreeItemChildClickListener childClickListener){
        this.childClickListener = childClickListener;
    }

}
