/*
 * One rating entry linking an article and a user to a score and comment, with userType telling
 * seller from buyer.
 */
package ch.ricardo.core.apiv2.model.types;

import ch.ricardo.core.apiv2.model.enums.UserType;

import java.util.Date;

public class Ratings {
    public int articleId;
    public String articleTitle;
    public float articlePrice;
    public String userNick;
    public int userMemberID;
    public int rateScore;
    public String rateComment;
    public UserType userType;
    public Date date;
}
