/*
 * Shows favorites in a RecyclerView as tappable bubbles, each with an icon, a title and a check
 * indicator, plus a loading footer at index favorites.size() while MyFavoritesRequests reports
 * more results. Binding copies each Favorite's isinfavorites value into its checked flag and
 * indicator. Tapping a bubble plays a randomly chosen animation, flips checked, updates the
 * indicator and reports the change through MyFavoritesPagerAdapterListener. A bubble ignores
 * further taps for 500 ms after each tap. Animation objects are loaded once in the constructor and
 * shared by every holder.
 */
package com.quabebex.myofer.adapters;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quabebex.myofer.R;
import com.quabebex.myofer.custom_views.SquareRelativeLayout;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkHelper.MyFavoritesRequests;
import com.quabebex.myofer.helpers.ui.LoadingFooter;
import com.quabebex.myofer.models.Favorite;

import java.util.ArrayList;
import java.util.Random;

public class MyFavoritesPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	// Region Fields
	private Handler handler = null;
	/**
	 * Highest position animated so far by setAnimation; starting at -1 makes position 0 count as
	 * new.
	 */
	private int lastPosition = -1;
	private static final int TYPE_FOOTER = 0;
	private static final int TYPE_FAVORITE_ITEM = 1;
	private MyFavoritesRequests requests;
	private Context context;
	/**
	 * Loaded once here and reused by every row instead of being reloaded on each bind or tap.
	 */
	private Animation animationSpin, animationSpinShort, animationShakeSides, animationScaleFromStart, animationScaleFromHalf,
			animationScaleOutBoundsRotation, animationScaleInsideOutside;
	private ArrayList<Animation> animations;
	private MyFavoritesPagerAdapterListener listener;
	private ArrayList<Favorite> favorites;
	private Random random;

	// End Region Fields

	// Region Constructors
	public MyFavoritesPagerAdapter(ArrayList<Favorite> favorites, Context context, MyFavoritesPagerAdapterListener listener, MyFavoritesRequests requests) {
		this.favorites = favorites;
		this.context = context;
		this.listener = listener;
		this.requests = requests;
		animationSpin = AnimationUtils.loadAnimation(context, R.anim.spin);
		animationSpinShort = AnimationUtils.loadAnimation(context, R.anim.spin_short);
		animationShakeSides = AnimationUtils.loadAnimation(context, R.anim.rotate_sides);
		animationScaleFromStart = AnimationUtils.loadAnimation(context, R.anim.scale_from_start);
		animationScaleFromHalf = AnimationUtils.loadAnimation(context, R.anim.scale_out_from_helf);
		animationScaleOutBoundsRotation = AnimationUtils.loadAnimation(context, R.anim.rotation);
		animationScaleInsideOutside = AnimationUtils.loadAnimation(context, R.anim.scale_in_out);
		// The list holds exactly three animations, matching random.nextInt(3) in onClickBubble,
		// which picks index 0, 1 or 2; adding or removing one means changing that bound too.
		animations = new ArrayList<>();
		animations.add(animationSpinShort);
		animations.add(animationShakeSides);
		animations.add(animationScaleInsideOutside);
		random = new Random();
	}
	// End Region Constructors

	// Region OverridingMethods
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_FOOTER) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
			return new LoadingFooter(view);
		} else if (viewType == TYPE_FAVORITE_ITEM) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_my_fav, parent, false);
			return new ViewHolderFavorites(view);
		}
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof LoadingFooter) {
			LoadingFooter loadingFooter = (LoadingFooter) holder;
		} else if (holder instanceof ViewHolderFavorites) {
			// Positions reaching this branch are below favorites.size(), since the footer takes
			// the only extra position.
			Favorite favorite = favorites.get(position);
			ViewHolderFavorites favoriteModelHolder = (ViewHolderFavorites) holder;
			setCheckFavorite(favorite, favoriteModelHolder.cvFavoriteIndicator);
			// An empty image URL or name skips the load or the text update, leaving whatever the
			// view already shows.
			if (!BMHelper.isNullOrEmpty(favorite.getImageurl())) {
				Glide.with(context).load(favorite.getImageurl()).into(favoriteModelHolder.imgFavoriteIcon);
			}
			if (!BMHelper.isNullOrEmpty(favorite.getName())) {
				favoriteModelHolder.tvTitle.setText(favorite.getName());
			}
		}
	}


	/**
	 * Animates only positions beyond the highest already animated: with lastPosition -1, binding 0
	 * animates and sets it to 0, a later bind of 0 does nothing, and binding 3 animates and sets
	 * it to 3.
	 */
	private void setAnimation(View viewToAnimate, int position) {
		// If the bound view wasn't previously displayed on screen, it's animated
		if (position > lastPosition) {
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_in_out);
			viewToAnimate.startAnimation(animation);
			lastPosition = position;
		}
	}

	/**
	 * The checked flag is overwritten from isinfavorites on every bind, so a toggle made by
	 * checkFavorite lasts only until the row is rebound unless isinfavorites changes as well.
	 */
	private void setCheckFavorite(Favorite favorite, CardView cardView) {
		if (favorite.isIsinfavorites()) {
			favorite.setChecked(true);
			cardView.setVisibility(View.VISIBLE);
		} else if (!favorite.isIsinfavorites()) {
			favorite.setChecked(false);
			cardView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public int getItemCount() {
		// For example, 8 favorites with more pending give 9 rows, the footer at index 8.
		if (requests.hasMoreCountObjects) {
			return favorites.size() + 1;
		} else return favorites.size();
	}

	@Override
	public int getItemViewType(int position) {
		if (isPositionFooter(position)) return TYPE_FOOTER;
		else return TYPE_FAVORITE_ITEM;
	}
	// End Region OverridingMethods

	// Region Custom methods
	private boolean isPositionFooter(int position) {
		return requests.hasMoreCountObjects && position == favorites.size();
	}
	// End Region Custom Methods

	// Region ViewHolders
	public class ViewHolderFavorites extends RecyclerView.ViewHolder implements View.OnClickListener {
		private TextView tvTitle;
		private ImageView imgFavoriteIcon, imgV, layoutFavoriteImage;
		private CardView cvFavoriteIndicator;
		private SquareRelativeLayout topLayout;

		public ViewHolderFavorites(final View itemView) {
			super(itemView);
			initView(itemView);
		}

		private void initView(View view) {
			imgFavoriteIcon = (ImageView) view.findViewById(R.id.imgFavoriteIcon);
			cvFavoriteIndicator = (CardView) view.findViewById(R.id.cvFavoriteIndicator);
			tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			imgV= (ImageView) view.findViewById(R.id.imgV);
			layoutFavoriteImage = (ImageView) view.findViewById(R.id.layoutFavoriteImage);
			topLayout = (SquareRelativeLayout) view.findViewById(R.id.topLayout);
			// The holder is its own click listener; onClick detaches it on each tap and the
			// delayed runnable in onClickBubble attaches it again.
			topLayout.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.topLayout:
					// Detaching first means repeated taps during the animation are ignored until
					// the listener is restored.
					topLayout.setOnClickListener(null);
					onClickBubble();
					break;
			}
		}

		private void onClickBubble() {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			}
			// The icon gets one of the three listed animations at random; the scale in-out one is
			// the same instance played on topLayout below.
			imgFavoriteIcon.startAnimation(animations.get(random.nextInt(3)));
			topLayout.startAnimation(animationScaleInsideOutside);
			animationScaleInsideOutside.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			// Re-enable clicks once the bubble animation had time to play
			new Handler().postDelayed(new Runnable() {
				public void run() {
					topLayout.setOnClickListener(ViewHolderFavorites.this);
				}
			},500 );
			// The toggle runs immediately at tap time, not after the delay; the favorite is looked
			// up by the holder's current adapter position.
			checkFavorite(favorites.get(getAdapterPosition()), cvFavoriteIndicator,imgV);
		}

		private void checkFavorite(Favorite favorite, View favoriteIndicator, View imgV) {
			// Unchecking hides the indicator at once; checking plays the scale and rotation
			// animations on the indicator and the V image, then makes the indicator visible. In
			// both cases the listener, if set, receives the favorite after its flag has been
			// flipped.
			if (favorite.isChecked()) {
				favorite.setChecked(false);
				favoriteIndicator.setVisibility(View.INVISIBLE);
				boolean isClicked = favoriteIndicator.getVisibility() == View.INVISIBLE;

				if (listener != null)
					listener.onFavoriteUnChecked(favorite);
			} else if (!favorite.isChecked()) {
				favorite.setChecked(true);
				favoriteIndicator.startAnimation(animationScaleFromStart);
				imgV.startAnimation(animationScaleOutBoundsRotation);
				favoriteIndicator.setVisibility(View.VISIBLE);
				if (listener != null)
					listener.onFavoriteChecked(favorite);
			}
		}

	}
	// End Region ViewHolders

	// Region Callback
	public interface MyFavoritesPagerAdapterListener {
		public void onFavoriteChecked(Favorite favoriteModel);

		public void onFavoriteUnChecked(Favorite favoriteModel);
	}
	// End Region Callback
}
