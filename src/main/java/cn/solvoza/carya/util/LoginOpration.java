/*
 * Looks up a user by phone number in the local UserTab table; when several rows share a phone, the
 * first returned wins.
 */
package cn.solvoza.carya.util;

import cn.solvoza.carya.table.UserTab;

import java.util.List;

public class LoginOpration {
    //按手机号查找用户,未找到时返回null
    public static UserTab getUserInfo(String phoneNum){
        List<UserTab> Users = TableOpration.find(UserTab.class,"phone=?",phoneNum);
        if(Users.size()>0){
            return Users.get(0);
        }else{
            return null;
        }
    }


}
