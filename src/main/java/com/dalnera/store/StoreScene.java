/*
 * Builds a horizontally scrollable store screen that reads the coin balance from the "play_games"
 * preferences, lays out one panel per offered item, and lets the player spend coins, send a
 * Facebook app invite for a 100-coin reward, or close back to the previous scene. All setup
 * happens in the constructor. Parallel item arrays, indexed together, drive panel creation, and
 * each buy button closes over its own index. The coin count is shared by the field, the label and
 * the stored preference, and each purchase or reward rewrites all three. The drag handler moves
 * the scroll container within limits the constructor computed.
 */
package com.dalnera.store;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.share.model.AppInviteContent;

import com.dalnera.app.GameApp;

import games.Supernobs.Adventures.R;

import org.andengine.b.a.a_2;
import org.andengine.c.f.b_2;

/**
 * Everything is built in the constructor, which ends by registering this scene as
 * gameContext.storeScene; the back button clears that reference again.
 */
public final class StoreScene extends org.andengine.c.c.e
{
	/**
	 * Shared by all buy buttons. Each press sets it true and a 0.3 second timer clears it, so a
	 * release counts only while it is still true.
	 */
	boolean touchEnabled;

	private String[] itemKeys;	// IAP item keys
	int[] itemCosts;			// Item costs in coins.

	/**
	 * Frame index into the store items texture for each item, parallel to itemKeys.
	 */
	private int[] itemFrames;
	private String[] itemSpriteNames;
	private String[] itemTitles;
	private String[] itemDescriptions;
	private int itemCount;

	/**
	 * Scene restored when the back button is released.
	 */
	org.andengine.c.c.e backScene;

	private org.andengine.c.a_2 scrollContainer;
	/**
	 * Container position captured at touch start; drags are measured from it.
	 */
	private float scrollStart;
	/**
	 * Latest drag target before clamping.
	 */
	private float scrollPos;
	/**
	 * maxScroll is the container's value before any panel is added, and minScroll is set from the
	 * last panel laid out.
	 */
	private float maxScroll;
	private float minScroll;
	/**
	 * X of the current touch start, or 0 when no drag is active; the container only moves while
	 * this is above 0.
	 */
	private float dragStartX;
	/**
	 * Selects the backdrop offset; values other than 0, 1 and 2 all share the last offset.
	 */
	private int scrollPage;

	boolean returnToMenu;

	GameApp gameContext;
	private org.andengine.opengl.d.e vertexBufferObjectManager;
	private org.andengine.b.a_2 engine;
	/**
	 * Cached copy of the coinsCollectedGP preference, kept in step with it and with coinLabel.
	 */
	int coins;
	org.andengine.a.b.a_2 music;

	a_2 camera;
	SharedPreferences preferences;
	b_2 coinLabel;
	Activity activity;
	/**
	 * When true, only items whose key is on the invite and reward list get panels.
	 */
	private boolean inviteOnly;

	public StoreScene(a_2 camera, GameApp gameApp, org.andengine.opengl.d.e vertexBufferObjectManager, org.andengine.c.c.e backScene, org.andengine.b.a_2 engine, boolean returnToMenu, int scrollPage, org.andengine.a.b.a_2 music, boolean inviteOnly)
	{
		// Set StoreScene variables.
		touchEnabled = true;
		itemCount = 11;
		activity = GameApp.getInstance().activity;
		// Titles, descriptions, keys, frames, costs and sprite names are parallel arrays indexed
		// by item, so a new entry must go at the same position in each.
		itemTitles = new String[]{activity.getString(R.string.store_strawberry),
				activity.getString(R.string.store_lollipop),
				activity.getString(R.string.store_shield),
				activity.getString(R.string.store_show_hidden),
				activity.getString(R.string.store_100_coins)};
		itemDescriptions = new String[]{activity.getString(R.string.store_200_coins),
				activity.getString(R.string.store_300_coins),
				activity.getString(R.string.store_250_coins),
				activity.getString(R.string.store_300_coins),
				activity.getString(R.string.store_free_invite)};
		// A null key marks a coin purchase; a non-null key routes the release to the matching
		// special action.
		itemKeys = new String[]{null, null, null, null, "INVITE_FRIENDS"};
		itemFrames = new int[]{1, 2, 3, 4, 8};
		// All values are in coins.
		itemCosts = new int[]{200, 300, 250, 300, 0};
		itemSpriteNames = new String[]{"mushroom", "flower", "star", "hidden_block", null};

		// Initialize scroll variables.
		dragStartX = 0;

		// Set flag for back to menu and set parent variables.
		this.returnToMenu = returnToMenu;
		this.camera = camera;
		gameContext = gameApp;
		this.vertexBufferObjectManager = vertexBufferObjectManager;
		this.backScene = backScene;
		this.engine = engine;
		this.scrollPage = scrollPage;
		this.music = music;
		// Marks the store as open; the back button clears it.
		gameContext.storeOpen = true;

		// The coin balance lives in the private play_games preferences under coinsCollectedGP,
		// defaulting to 0 when absent.
		preferences = GameApp.getInstance().activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
		coins = preferences.getInt("coinsCollectedGP", 0);
		this.inviteOnly = inviteOnly;

		gameContext.activity.getSharedPreferences("in_app_billing_prefs", android.content.Context.MODE_PRIVATE);

		// Create container for scrolling.
		scrollContainer = new org.andengine.c.a_2(z(), A());
		// Read before any panel is added, so the right scroll limit is the container's starting
		// value.
		maxScroll = scrollContainer.z();
		b(camera.m() - 600, camera.n() - 352);

		aK = false;

		// Create backdrop.
		final org.andengine.c.e.e backdrop = new org.andengine.c.e.e(2475, 352, 5000, 730, gameContext.backdropRegion, vertexBufferObjectManager)
		{
			@Override
			protected final void b(org.andengine.opengl.util.c pGLState, org.andengine.b.a.b pCamera)
			{
				super.b(pGLState, pCamera);
				pGLState.c();
			}
		};

		c(backdrop);

		// Add scroll container into the scene.
		c(scrollContainer);

		// Indicate the current coins at the top of the page.
		coinLabel = new b_2(600, 650, gameContext.font,
				gameContext.activity.getString(R.string.coins) +
						" XXXXXXXXXXXXXXXXX" + coins,
				gameContext.vertexBufferObjectManager);
		// Replaces the initial text with the real balance.
		coinLabel.a(gameContext.activity.getString(R.string.coins) +
				" " + coins);
		c(coinLabel);

		// Each page shifts the backdrop by 1250 units: page 0 at 2475, page 1 at 1225, page 2 at
		// -25, and any other value at -1275.
		if (scrollPage == 0)
		{
			backdrop.b(2475);
		}
		else if (scrollPage == 1)
		{
			backdrop.b(1225);
		}
		else if (scrollPage == 2)
		{
			backdrop.b(-25);
		}
		else
		{
			backdrop.b(-1275);
		}

		// Horizontal offset of the first item.
		int padding = 0;
		if (gameContext.isTablet)	// Tablet
		{
			padding = 210;
		}
		else				// Phone
		{
			padding = 150;
		}

		// Counts only items that get a panel, so skipped items leave no gap in the row.
		int currentProduct = 0;
		// Add all store items.
		for (int i = 0; i < itemKeys.length; ++i)
		{
			// In invite-only mode any null key fails the test, so coin items are skipped; of the
			// current keys only INVITE_FRIENDS passes.
			if (inviteOnly && !(itemKeys[i] != null &&
					(itemKeys[i].equals("INVITE_FRIENDS") ||
							itemKeys[i].equals("TAPJOY_OFFERWALL") ||
							itemKeys[i].equals("WATCH_VIDEO_REWARDED") ||
							itemKeys[i].equals("mushroom") ||
							itemKeys[i].equals("flower") ||
							itemKeys[i].equals("star"))))
			{
				// Do not process.
				continue;
			}

			// On tablets every keyed item is skipped, so only coin purchases remain.
			if (gameContext.isTablet &&					// Tablet and
					itemKeys[i] != null)				// Item is not bought with coins
			{
				// Do not process.
				continue;
			}

			// Create item position.
			org.andengine.c.b.b itemPanel = new org.andengine.c.b.b(currentProduct * 260 + padding, 400, 220, 400, vertexBufferObjectManager);
			itemPanel.a(org.andengine.g.a.c.a.b_3);
			itemPanel.h(0.5f);
			// Panels sit 260 units apart, starting at the padding offset; on a phone the third
			// shown panel lands at 2 * 260 + 150 = 670.
			scrollContainer.c(itemPanel);

			// The sprite sits at two thirds of the panel height, the title at seven eighths, the
			// description at three eighths and the button at one eighth.
			org.andengine.c.e.f itemSprite = new org.andengine.c.e.f(itemPanel.B() / 2, (itemPanel.D() / 6) * 4, gameContext.storeItemsRegion, vertexBufferObjectManager);
			itemSprite.aM = itemFrames[i];
			itemSprite.g(1.4f);
			itemPanel.c(itemSprite);

			// Create 2 lines of text to sit around the sprite.
			b_2 line1 = new b_2(itemPanel.B() / 2, (itemPanel.D() / 8) * 7,
					gameContext.font, itemTitles[i],
					new org.andengine.c.f.c(org.andengine.g.a.a.a.CENTER), vertexBufferObjectManager);
			line1.g(0.7f);
			itemPanel.c(line1);

			b_2 line2 = new b_2(itemPanel.B() / 2, (itemPanel.D() / 8) * 3,
					gameContext.font, itemDescriptions[i],
					new org.andengine.c.f.c(org.andengine.g.a.a.a.CENTER), vertexBufferObjectManager);
			line2.g(0.7f);
			itemPanel.c(line2);

			// Copied into a final local so each button's listener keeps its own item index.
			final int itemIndex = i;

			// Set up button.
			org.andengine.c.e.c buyButton = new org.andengine.c.e.c(itemPanel.B() / 2, itemPanel.D() / 8, gameContext.buyButtonRegion, vertexBufferObjectManager)
			{
				boolean pressed = false;

				@Override
				public final boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					// Button behavior.
					if (pSceneTouchEvent.e())
					{
						// Arms the release; a later event of the i() or h() kind disarms it.
						pressed = true;

						// The press only counts if released within 0.3 seconds.
						touchEnabled = true;

						// After 0.3 seconds this timer clears the shared flag, so a slower release
						// is ignored.
						org.andengine.b.b.b.b clickTimer = new org.andengine.b.b.b.b(0.3f,
								new org.andengine.b.b.b.a()
								{
									@Override
									public final void a(org.andengine.b.b.b.b pTimerHandler)
									{
										touchEnabled = false;
									}
								});
						a(clickTimer);
					}
					else if (pSceneTouchEvent.f() && pressed && touchEnabled)
					{
						// Play button sound.
						if (gameContext.clickSound != null)
							{ gameContext.clickSound.e(); }

						// Keyed items take their special action instead of spending coins.
						if (itemKeys[itemIndex] != null)	// IAP
						{
							if (itemKeys[itemIndex].equals("TAPJOY_OFFERWALL"))
							{
							}
							else if (itemKeys[itemIndex].equals("INVITE_FRIENDS"))
							{
								// Invite friends through Facebook.
								if (com.facebook.share.a.a.c())
								{
									// Reached only when the static check above passes. The
									// builder's field is set before the content is built from it.
									AppInviteContent.a invitationBuilder = new AppInviteContent.a();
									invitationBuilder.a = "https://fb.me/1527082490938270";
									AppInviteContent inviteContent = new AppInviteContent(invitationBuilder, (byte) 0);

									com.facebook.share.a.a appInviteDialog = new com.facebook.share.a.a(gameContext.activity);
									// Results are routed through the activity's shared callback
									// manager, which must be the SDK's own implementation.
									com.facebook.e callbackManager = gameContext.activity.callbackManager;

									com.facebook.g<com.facebook.share.a.a.b> inviteDialogCallback = new com.facebook.g<com.facebook.share.a.a.b>() {
										@Override
										public void a() {
											// Reward the user with 100 coins for inviting someone.
											int currentCoins =
													preferences.getInt("coinsCollectedGP", 0);

											// Reads the stored balance fresh instead of using the
											// field, adds 100 and commits synchronously, so 40
											// coins become 140. The field and label are then
											// refreshed from the stored value.
											preferences.edit().putInt("coinsCollectedGP", currentCoins + 100).commit();
											coins = preferences.getInt("coinsCollectedGP", 0);

											coinLabel.a(gameContext.activity.getString(R.string.coins) + " " + coins);
										}

										@Override
										public void b()
										{
											// An error occurred while inviting the friend.
											gameContext.activity.runOnUiThread(new Runnable()
											{
												@Override
												public void run()
												{
													// Posted with runOnUiThread because Toasts need the
													// UI thread.
													Toast.makeText(gameContext.activity, "Error while inviting friend", Toast.LENGTH_SHORT).show();
												}
											});
										}

										@Override
										public void c()
										{
											// The second failure path shows the same message.
											gameContext.activity.runOnUiThread(new Runnable()
											{
												@Override
												public void run()
												{
													Toast.makeText(gameContext.activity, "Error while inviting friend", Toast.LENGTH_SHORT).show();
												}
											});
										}
									};
									// Any other callback manager type aborts the release with a
									// Facebook exception instead of registering.
									if (!(callbackManager instanceof com.facebook.b.f))
									{
										throw new com.facebook.i("Unexpected CallbackManager, please use the provided Factory.");
									}
									// The callback is registered before the dialog is shown, so
									// the result reaches it.
									appInviteDialog.a((com.facebook.b.f) callbackManager, inviteDialogCallback);
									appInviteDialog.a(inviteContent);
								}
							}
							else if (itemKeys[itemIndex].equals("WATCH_VIDEO_REWARDED"))
							{
							}
						}
						else								// Purchase with coins.
						{
							// A cost equal to the balance is allowed. With 250 coins a 200-coin
							// item leaves 50, while a 300-coin item only shows the
							// not-enough-coins toast.
							if (coins >= itemCosts[itemIndex])
							{
								// Subtract the cost of the item and show the new amount of coins.
								coins -= itemCosts[itemIndex];
								// Committed before the label is updated, so field, preference and
								// label match.
								preferences.edit().putInt("coinsCollectedGP", coins).commit();
								coinLabel.a(gameContext.activity.getString(R.string.coins) + " " + coins);

								gameContext.activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(gameContext.activity, gameContext.activity.getString(R.string.store_purchase_successfull), Toast.LENGTH_SHORT).show();
									}
								});
							}
							else
							{
								// Toast indicating not enough coins to buy this.
								gameContext.activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(gameContext.activity, gameContext.activity.getString(R.string.store_purchase_no_coins), Toast.LENGTH_SHORT).show();
									}
								});
							}
						}
					}
					else if (pSceneTouchEvent.i())
					{
						pressed = false;
					}
					else if (pSceneTouchEvent.h())
					{
						pressed = false;
					}

					// Every event is still passed to the base button handler, and its result is
					// returned.
					return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			// Registered as a touch area on the scene and attached to the panel, so it moves with
			// the scroll container.
			a(buyButton);
			itemPanel.c(buyButton);

			// Update the scrolling limit.
			minScroll = -(itemPanel.z() - 1200 + 150);

			// minScroll, set just above on every pass, ends up derived from the last panel added;
			// the count then positions the next panel.
			++currentProduct;
		}

		// Add close button.
		org.andengine.c.e.c backButton = new org.andengine.c.e.c(600, 85, gameContext.backButtonRegion, vertexBufferObjectManager)
		{
			@Override
			public final boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// The base handler runs first for every event; only a release closes the store.
				super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

				if (pSceneTouchEvent.f())
				{
					backScene.n();
					gameContext.storeOpen = false;

					if (gameContext.clickSound != null)
					{
						gameContext.clickSound.e();
					}

					// Undoes the registration made at the end of the constructor.
					gameContext.storeScene = null;

					if (music != null)
					{
						music.g();
					}

					// The HUD gets the new balance only if it exists and the game is not over.
					if (GameApp.getInstance().hud != null && !GameApp.getInstance().gameOver)
					{
						GameApp.getInstance().hud.coins = coins;
						GameApp.getInstance().hud.refreshCoins();
						GameApp.getInstance().hud.refresh();
					}

					if (returnToMenu)
					{
						camera.o.c(0);
					}

					if (gameContext.musicEnabled)
					{
						// Any exception from restarting the game music is swallowed, so closing
						// still completes.
						try
						{
							gameContext.music.g();
						}
						catch (Exception e) { }
					}
				}

				// Always reports the event as handled, including presses and moves.
				return true;
			}
		};

		backButton.g(0.7f);
		a(backButton);
		c(backButton);

		// Registers this scene; the back button clears it.
		gameContext.storeScene = this;
		aL = true;
	}

	// DRAG
	@Override
	public final boolean a(final org.andengine.e.b.a_2 sceneEvent)
	{
		// dragStartX and scrollStart are captured together, so moves are relative to where the
		// container was at touch start.
		if (sceneEvent.e())									// Touch started.
		{
			dragStartX = sceneEvent.a();
			scrollStart = scrollContainer.z();
		}
		else if (sceneEvent.f())								// Touch ended.
		{
			// Zero marks that no drag is active.
			dragStartX = 0;
		}
		else if (sceneEvent.g() && dragStartX > 0)	// Touch is moving and start pos is known.
		{
			// The new position is the start position minus the drag distance; starting at 0 and
			// dragging from x 500 to 400 gives -100. The result is clamped between minScroll and
			// maxScroll.
			scrollPos = scrollStart - (dragStartX - sceneEvent.a());

			// Check bounds for dragging.
			if (scrollPos >= scrollStart)
			{
				// A drag to the right of the start position can only pass maxScroll, and a drag to
				// the left only minScroll, so each direction checks one limit. With maxScroll at
				// 0, a target of 80 is held at 0.
				if (scrollPos <= maxScroll)
				{
					scrollContainer.b(scrollPos);
				}
				else
				{
					scrollContainer.b(maxScroll);
				}
			}
			else
			{
				if (scrollPos >= minScroll)
				{
					scrollContainer.b(scrollPos);
				}
				else
				{
					scrollContainer.b(minScroll);
				}
			}
		}

		// Every event is forwarded to the base scene handler, and its result is returned.
		return super.a(sceneEvent);
	}
}
