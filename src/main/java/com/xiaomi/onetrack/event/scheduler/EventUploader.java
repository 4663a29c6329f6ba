/*
 * Drains stored events in batches. Once canUpload passes an API-level check, a network check and a
 * non-empty database check, each pass deletes expired rows, queries one UploadBatch and passes
 * every record's event name to HttpUtil.isReachable. It then deletes the rows that succeeded and
 * hands the rest to markUploaded, with rows identified by each record's type value. Any throwable
 * ends the run with a debug log.
 */
package com.xiaomi.onetrack.event.scheduler;

import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.event.model.EventRecord;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.ApiLevelUtils;
import com.xiaomi.onetrack.util.Logger2;

import i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2;
import i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi;

import java.util.ArrayList;

public class EventUploader {
    private static final String LOG_TAG = null;

    public static void uploadEvents(){
        try {
            if (!canUpload()) {
                return;
            }

            Logger2.debug(Iii1i1I_2.iIIiiIIi(new byte[]{}, 115), Iii1i1I_2.iIIiiIIi(new byte[]{}, 133));
            int uploadCount = 0;
            final int loopLimit = 20;// 最多循环次数  防死循环
            // The condition is <=, so at most 21 passes run (counts 0 through 20) before the loop
            // stops, even if rows remain.
            while (uploadCount <= loopLimit) {
                // 删除过期事件
                EventDatabase.getInstance().deleteExpired();

                // 查询事件
                UploadBatch eventBatch = EventDatabase.getInstance().queryEvents();
                // A null batch, a null list or an empty list ends the loop and is not treated as
                // an error.
                if (eventBatch == null ||eventBatch.records == null || eventBatch.records.size() ==0) {
                    Logger2.debug(iIIiiIIi.iIIiiIIi(new byte[]{}, 48), Iii1i1I_2.iIIiiIIi(new byte[]{}, 45));
                    break;
                }

                ArrayList<Integer> idToDeleteList = new ArrayList<>();
                ArrayList<Integer> idToUpdateList = new ArrayList<>();
                for(EventRecord record : eventBatch.records){
                    // Each record is checked on its own, so one batch can be split between deleted
                    // rows and updated rows.
                    boolean isSuccess = HttpUtil.isReachable(record.getEventName());
                    int id = record.getType();
                    if(isSuccess){
                        idToDeleteList.add(id);
                    }else{
                        idToUpdateList.add(id);
                    }
                }

                // 根据ID 删除数据库的数据
                if(idToDeleteList.size() >0){
                    // Only ids whose call returned true are deleted.
                    EventDatabase.getInstance().deleteByIds(idToDeleteList);
                }

                // 根据ID 更新数据库的state
                if(idToUpdateList.size() >0){
                    // Failed ids are not deleted; they are passed to markUploaded and stay in the
                    // database.
                    EventDatabase.getInstance().markUploaded(idToUpdateList);
                }
                uploadCount++;

                // 是否是最后一条，标志是否查询完 数据
                if (eventBatch.isLast) {
                    // isLast from the query ends the loop early, even when fewer than 21 passes
                    // have run.
                    Logger2.debug(iIIiiIIi.iIIiiIIi(new byte[]{}, 23), iIIiiIIi.iIIiiIIi(new byte[]{}, 25));
                    break;
                }
            }
        }catch(Throwable throwable){
            Logger2.debug(Iii1i1I_2.iIIiiIIi(new byte[]{}, 144), Iii1i1I_2.iIIiiIIi(new byte[]{}, 210) + throwable.getMessage());
        }
    }

    /**
     * Returns false at the first failing check and logs the reason. The database count is read
     * only when both earlier checks pass.
     */
    private static boolean canUpload() {
        if(ApiLevelUtils.matches(iIIiiIIi.iIIiiIIi(new byte[]{}, 119))){
            Logger2.debug(Iii1i1I_2.iIIiiIIi(new byte[]{}, 242), Iii1i1I_2.iIIiiIIi(new byte[]{}, 207));
            return false;
        }
        // 无网络
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.debug(Iii1i1I_2.iIIiiIIi(new byte[]{}, 233), iIIiiIIi.iIIiiIIi(new byte[]{}, 126));
            return false;
        }
        // 数据库为空
        if (EventDatabase.getInstance().getEventCount() == 0) {
            Logger2.debug(iIIiiIIi.iIIiiIIi(new byte[]{}, 112), Iii1i1I_2.iIIiiIIi(new byte[]{}, 135));
            return false;
        }
        return true;
    }
}
