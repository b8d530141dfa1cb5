/*
 * Shared, process-wide storage: public static Vector fields and a few scalar values that
 * activities read and assign directly, so one screen can use a list another screen loaded. No
 * field has an accessor or a lifecycle of its own. A list stays as assigned until some caller
 * replaces it, and a field never assigned is null, so readers check for null and emptiness first,
 * as VideoCategory does before showing all_category.
 */
package com.elnovio.live;

import com.elnovio.util.AllCateg;
import com.elnovio.util.AllCategInfo;
import com.elnovio.util.Category_details_object;
import com.elnovio.util.DetailMusicInfo;
import com.elnovio.util.DetailVaultInfo;
import com.elnovio.util.DownloadInfo;
import com.elnovio.util.Free_Object;
import com.elnovio.util.MusicCateg;
import com.elnovio.util.Music_Download_Object;
import com.elnovio.util.Music_PlayList_Object;
import com.elnovio.util.Retail_Object_Bundle_Content_Detail_Parent;
import com.elnovio.util.Search_Object;
import com.elnovio.util.Show_Object;
import com.elnovio.util.VidsSubscribe;

import java.util.Vector;

public class UserVariables {
	public static Vector<DetailVaultInfo> my_vids_detail;
	public static Vector <VidsSubscribe>my_vids_subs=null;
	public static	Vector<Category_details_object> vid_categ_deatil;
	public static	Vector<category_object> vect_cat_obj;
	public static	Vector<content_object> vect_cont_obj;
	public static	Vector<DownloadInfo> vect_download;
	public static Vector<ActiveTvInfo> mytvVect=null;
	public static Vector<ActiveMovieInfo> actMovie=null;
	/**
	 * VideoCategory reads this after its background load, and its ImageAdapter constructor
	 * reassigns it; the grid cells and the category click handler index into it by adapter
	 * position.
	 */
	public static Vector<AllCateg> all_category;
	

	public static Vector<MusicCateg> music_category=null;
	public static Vector<DetailMusicInfo> my_music_detail=null;;
	public static Vector<VidsSubscribe> my_music_subs =null;;
	
	public static Vector<Search_Object> search_vectoer=null;
	
	public static Vector<Retail_Object_Bundle_Content_Detail_Parent> vect_offer_obj;
	public static Vector<Music_Download_Object> music_download;
	public static Vector<Music_PlayList_Object> music_playlist;
	public static Vector<Show_Object> vect_show_obj;
	
	public static Vector<FreeChannelDetail> freeChannelVect=null;
	public static Vector<ChannalDetails> channelVect=null;
	public static Vector<LoginInfo> login_vect=null;
	public static Vector<User_Login_Info> user_login_vect=null;
	public static Vector<SingleChhanelInfo> singlech_vect=null;
	public static Vector<Movie_PackInfo> moviepack_vect=null;
	
	/**
	 * These are mutable static defaults: mobile starts empty and gcm at zero until some caller
	 * assigns them.
	 */
	public static String phone="5550100";
	public static String mobile="";
	public static int gcm=0;
	
	/**
	 * These are compile-time constants, unlike the rest of this class, so they cannot be
	 * reassigned at run time.
	 */
	public final static String title= "Service Activation";
	public final static String desc= "Sending one SMS for Service Activation";

	/**
	 * VideoCategory.onPurchaseCompleted reads this at the last grid position rendered, so it needs
	 * at least that many entries when that method runs.
	 */
	public static Vector<FeaturedChannelInfo> featuredChannel;
	public static Vector<FeaturedChannelInfo> activeFeaturedChannel;
	public static Vector<AllCategInfo>allCatInfo=null;
	public static Vector<CtegoryInfo> ctegInfo=null;
	public static Vector<MoviePackInfo> moviePackInfo=null;;
	public static Vector<MoviePartInfo> vectMoviePart=null;;
	public static Vector <PackageInfo> packVect=null;
	public static Vector <PackageInfo> packVect5=null;

	public static Vector <UnSubInfo> vectUnsub=null;
	public static Vector <SubscriptionInfo> subsVect=null;
	public static Vector<String> my_vids_price=null;
	public static Vector<Free_Object> Vector_free=null;

}
