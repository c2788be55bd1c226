/*
 * Static helpers over LitePal's DataSupport. Each method passes its arguments to one DataSupport
 * call and returns that call's result unchanged, so behaviour on empty or absent rows is whatever
 * LitePal returns.
 */
package cn.solvoza.carya.util;

import android.content.ContentValues;

import java.util.List;

import org.litepal.crud.DataSupport;

//数据库类表操作
public class TableOpration {
	
	/**
	 * @method find</br>
	 * @description 查找</br>
	 *
	 */
	public static <T> List<T> find(Class<T> t){
		List<T> list =  DataSupport.findAll(t);
		return list;
	}
	
	/**
	 * @method find</br>
	 * @description 查找某表满足某条件的所有数据</br>
	 *
	 */
	public static <T> List<T> find(Class<T> t , String where ,String value){
		// where is a LitePal condition whose ? placeholder is filled from value. Only one value is
		// passed, so the condition must have exactly one placeholder, as in phone=?.
		List<T> beans = DataSupport.where(where, value).find(t);
		return beans;
	}
	
	public static <T> List<T> findID(Class<T> t , String where ,String value){
		// Only the id column is selected, so the other fields of the returned objects are not
		// loaded from the row.
		List<T> beans = DataSupport.select("id").where(where, value).find(t);
		return beans;
	}

    public static <T> T findByID(Class<T> t , int id ){
        T bean = DataSupport.find(t,id);
        return bean;
    }
	
	/**
	 * @method delete</br>
	 * @description 删除</br>
	 *
	 */
	public static <T> int delete(Class<T> t,long id){
		// Returns the count that DataSupport.delete reports for the given id.
		int n = DataSupport.delete(t, id);
		return n;
	}
	public static <T> int deleteAll(Class<T> t){
		int n = DataSupport.deleteAll(t);
		return n;
	}
	
	
	/**
	 * @method update</br>
	 * @description 更新</br>
	 */
	public static void update(Class<?> modelClass, ContentValues values, long id) {
		DataSupport.update(modelClass, values, id);
	}
	
	/**
	 * @method findWhere</br>
	 * @description 查找指数据</br>
	 */
	public static <T> List<T> findWhere(Class<T> t,String wh,String value){
		List<T> mList = DataSupport.where(wh, value).find(t);
		return mList;
	}
}
