package com.td.ispirit2017.old.model.network;

import com.td.ispirit2017.model.entity.WorkDiary;

/**
 * Diary requests split into other people's diaries and one's own. Paging uses currItem; refreshing
 * uses lastId together with the current list size.
 */
public interface WorkDiaryManager {
    void getMoreDiaryOfOther(int currItem);

    void getMoreDiaryOfSelf(int currItem);

    void getNewDiaryOfOther(String lastId, int listSize);

    void getWorkDiaryOfOther(String PersonID);
    //删除附件
    void deteleAttachmentById(String latestId, String attachmentId, String attachmentName);
    //保存工作办公日记
    void getErrorOrSusses(WorkDiary diary);
    //获取详细的日记信息
    void getDiaryDetails(String q_id);

    void getNewDiaryOfSelf(String lastId, int listSize);

    void getWorkDiaryOfSelf();

    void getDefaultSharePersons(String type);


}
