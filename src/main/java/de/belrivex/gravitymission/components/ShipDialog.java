/*
 * A modal 900x800 dialog presenting one ship: its name, image, fuel, weight and shields. If the
 * player owns the ship, spinning ok and back buttons either select it as the current ship or just
 * close. Otherwise it shows the price and one button that buys the ship when the player's plombium
 * covers the price, and only closes when it does not. Buying closes the dialog and then has the
 * game fade out to the menu.
 */
package de.belrivex.gravitymission.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import de.belrivex.gravitymission.GravityMission;
import de.belrivex.gravitymission.pojo.Ship;
import de.belrivex.gravitymission.pojo.ValueFormatter;
import de.belrivex.gravitymission.screens.StagedScreen;

public class ShipDialog extends MBDialog {
    private final Ship ship;
    /**
     * Only set for ships not yet owned; showShipData skips it while null.
     */
    private Label priceLabel = null;
    private final Label shipFuelLabel;
    private final Label shipWeightLabel;
    private final Label shipShieldLabel;

    public ShipDialog(final GravityMission game, StagedScreen holder, final Ship ship) {
        super(game, holder, 900, 800, true);
        this.ship = ship;
        Label.LabelStyle amountStyle = new Label.LabelStyle(game.font2, Color.YELLOW);
        Label.LabelStyle ls = new Label.LabelStyle(game.font2, Color.WHITE);
        Label lb = new Label(ship.name, amountStyle);
        lb.setWidth(200);
        lb.setX(40);
        lb.setY(700);
        lb.setFontScale(2);
        // The image file is the ship's image field under data/ships, loaded as a new texture for
        // each dialog.
        Image i = new Image(new Texture(Gdx.files.internal("data/ships/" + ship.image)));
        i.setScale(1.5f);
        i.setPosition(40, 250);
        getActor().addActor(i);
        getActor().addActor(lb);

        Label l = new Label(game.msg.get("Fuel"), ls);
        l.setPosition(400, 600);
        getActor().addActor(l);
        shipFuelLabel = new Label("", ls);
        // Values sit 250 units right of their captions and 20 units higher.
        shipFuelLabel.setPosition(650, 620);
        getActor().addActor(shipFuelLabel);

        Label l1 = new Label(game.msg.get("Weight"), ls);
        l1.setPosition(400, 500);
        getActor().addActor(l1);
        shipWeightLabel = new Label("", ls);
        shipWeightLabel.setPosition(650, 520);
        getActor().addActor(shipWeightLabel);

        Label l2 = new Label(game.msg.get("Shields"), ls);
        l2.setPosition(400, 400);
        getActor().addActor(l2);
        shipShieldLabel = new Label("", ls);
        shipShieldLabel.setPosition(650, 420);
        getActor().addActor(shipShieldLabel);

        // Ownership picks the button set once, when the dialog is built.
        if (game.ownsShip(ship)) {
            final GMButton backButton = new GMButton(game, game.button_back);
            // Back spins clockwise and ok counter-clockwise; scale 0.8 also becomes each button's
            // press baseline.
            backButton.rotate(true);
            backButton.setScale(0.8f);
            backButton.setOnClick(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
            backButton.setX(500);
            backButton.setY(0);
            getActor().addActor(backButton);

            final GMButton okButton = new GMButton(game, game.button_ok);
            okButton.rotate(false);
            okButton.setScale(0.8f);
            okButton.setOnClick(new Runnable() {
                @Override
                public void run() {
                    // Selecting only sets game.currentShip before closing.
                    game.currentShip = ship;
                    onBackPressed();
                }
            });
            okButton.setX(100);
            okButton.setY(0);
            getActor().addActor(okButton);
        } else {
            Label l3 = new Label(game.msg.get("Price"), ls);
            l3.setPosition(40, 150);
            l3.setFontScale(2f);
            getActor().addActor(l3);

            Image st = new Image(new Texture(Gdx.files.internal("data/starsmall.png")));
            st.setPosition(300, 100);
            getActor().addActor(st);

            priceLabel = new Label("", ls);
            priceLabel.setFontScale(2);
            priceLabel.setPosition(450, 170);
            getActor().addActor(priceLabel);

            final GMButton buyButton;
            // The texture only reflects whether the ship was affordable when the dialog was built;
            // the click handler checks plombium again before buying.
            if (game.plombium >= ship.price) {
                buyButton = new GMButton(game, game.button_buy);
            } else {
                buyButton = new GMButton(game, game.button_back);
            }
            buyButton.rotate(true);
            buyButton.setScale(0.8f);
            buyButton.setOnClick(new Runnable() {
                @Override
                public void run() {
                    if (game.plombium >= ship.price) {
                        buyClick();
                    } else {
                        onBackPressed();
                    }
                }
            });
            buyButton.setX(600);
            buyButton.setY(0);
            getActor().addActor(buyButton);
        }
        // Runs after every label exists, including priceLabel in the not-owned branch.
        showShipData();
        // Fixed x; show only moves the dialog vertically.
        setX(30);
    }

    private void buyClick() {
        // Order: buy, start the slide-out through onBackPressed, then fade the holder screen out
        // to the menu.
        game.buyShip(ship);
        onBackPressed();
        game.fadeThenEnd(context, "menu");
    }

    private void showShipData() {
        if (priceLabel != null) {
            priceLabel.setText(Integer.toString(ship.price));
        }
        shipFuelLabel.setText(Integer.toString(ship.fuel));
        // Weight goes through ValueFormatter, while the other values print as plain integers.
        shipWeightLabel.setText(ValueFormatter.formatAmount(ship.weight));
        shipShieldLabel.setText(Integer.toString(ship.shields));
    }
}
