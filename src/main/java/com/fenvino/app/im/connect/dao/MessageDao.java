package com.fenvino.app.im.connect.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.fenvino.app.im.data.entity.ImMessage;

import java.util.List;

/**
 * Room queries on message_info. Paging methods use SQLite "LIMIT offset, count".
 */
@Dao
public interface MessageDao {

    /**
     * 作用：根据消息ID删除
     * @param msgId                          消息ID
     * @return                              结果
     */
    @Query("DELETE FROM message_info WHERE msg_id =:msgId")
    int deleteById(String msgId);

    /**
     * 作用：根据消息ID获取信息
     * @param msgId                          消息ID
     * @return                              结果
     */
    @Query("SELECT * FROM message_info WHERE msg_id =:msgId")
    ImMessage getById(String msgId);

    /**
     * 清除消息表数据
     */
    @Query("DELETE  FROM  message_info")
    void deleteAll();


    /**
     * 作用：插入
     *
     * @param msg                             ImMessage
     * @return                               结果
     */
    @Insert()
    long insert(ImMessage msg);

    /**
     * 作用：修改
     * {@link Update} 此注解表示对象和data中数据的同步操作，而且完全匹配
     * @param msg                             ImMessage
     * @return                               结果
     */
    @Update
    int update(ImMessage msg);

    /**
     * 查询一定数量的列表
     */
    @Query("SELECT * FROM message_info ORDER BY id  LIMIT :begin , :count")
    List<ImMessage> getByLimit(int begin, int count);

    /**
     * 查询一定数量的列表
     */
    @Query("SELECT * FROM message_info ORDER BY id DESC LIMIT :begin , :count")
    List<ImMessage> getByLimitDesc(int begin, int count);

    /**
     * 查询一定数量的列表
     * @param msg_type   消息类型
     * @param begin      开始
     * @param count      数量
     */
    @Query("SELECT * FROM message_info WHERE msg_type =:msg_type ORDER BY id LIMIT :begin , :count")
    List<ImMessage> getByTypeLimit(int msg_type, int begin, int count);

    /**
     * Descending twin of the single-type query above.
     */
    @Query("SELECT * FROM message_info WHERE msg_type =:msg_type ORDER BY id DESC LIMIT :begin , :count")
    List<ImMessage> getByTypeLimitDesc(int msg_type, int begin, int count);
    /**
     * 查询一定数量的列表
     * @param msg_type   消息类型
     * @param begin      开始
     * @param count      数量
     */
    @Query("SELECT * FROM message_info WHERE msg_type =:msg_type OR msg_type =:msg_type2 ORDER BY id LIMIT :begin , :count")
    List<ImMessage> getByTypeLimit(int msg_type,int msg_type2, int begin, int count);

    @Query("SELECT * FROM message_info WHERE msg_type =:msg_type OR msg_type =:msg_type2 ORDER BY id DESC LIMIT :begin , :count")
    List<ImMessage> getByTypeLimitDesc(int msg_type,int msg_type2, int begin, int count);
    /**
     * 查询数目
     */
    @Query("SELECT COUNT(*) FROM message_info ")
    int getCount();


}
