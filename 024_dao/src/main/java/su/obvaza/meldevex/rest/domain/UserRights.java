/*
 * Each field is a primitive boolean, so a fresh instance denies every right until a setter turns
 * one on. A JSON body that omits a flag leaves that flag at false. Equality generated by Lombok
 * compares all the flags, so two instances are equal only when their whole sets of rights match.
 */
package su.obvaza.meldevex.rest.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Rights of a user as flags, one per right of the rights list (read and written by the users endpoints).
 */
@Data
@NoArgsConstructor
public class UserRights {
    private boolean cashAdministration;
    private boolean userAdministration;
    private boolean bonusAdministration;
    private boolean bonusView;
    private boolean manageLoyalty;
    private boolean commitLoyalty;
    private boolean discountsView;
    private boolean accruedOfBonusesView;
    private boolean cancellationOfBonusesView;
    private boolean advertisingView;
    private boolean cardsView;
    private boolean certificatesView;
    private boolean administrationView;
    private boolean manageScripts;
    private boolean summaryTableView;
    /**
     * Management and view rights are separate flags here. Nothing in this class makes one imply
     * the other, so both must be set when both apply; the same holds for the client, card group,
     * bonus card and certificate group pairs.
     */
    private boolean cardManagement;
    private boolean cardView;
    private boolean clientManagement;
    private boolean clientView;
    private boolean cardGroupManagement;
    private boolean cardGroupView;
    private boolean seniorOperatorKTS;
    private boolean operatorKTS;
    private boolean loyaltyOperator;
    private boolean loyaltySystem;
    private boolean bonusCardManagement;
    private boolean bonusCardView;
    private boolean viewCoupons;
    private boolean viewPeriodicChargingOfBonuses;
    private boolean manageMCS;
    private boolean jasperUser;
    private boolean changeFrStatus;
    private boolean changeFrSumm;
    private boolean certificateGroupManagement;
    private boolean certificateGroupView;
    private boolean bonusCertificateManagement;
    private boolean organizationManagement;
    private boolean organizationView;
    private boolean adminControlCenter;
    private boolean adminPuppetClass;
    private boolean adminPuppetObject;
    private boolean couponsControl;
    private boolean editExciseMark;
    private boolean deleteWorkshift;
    private boolean telegramView;
    private boolean lmDefaultAdmin;
    private boolean loyaltyCheckerView;
    private boolean deliveryView;
    /**
     * The SCO assistant rights are independent flags. Setting scoAssistantOnlyView does not clear
     * scoAssistant; only the code that reads these flags decides how they combine.
     */
    private boolean scoAssistant;
    private boolean scoAssistantOnlyView;
    private boolean scoAssistantRemoteConfirm;
    private boolean scoAdministrator;
    private boolean fullUnload;
    private boolean loadCashConfig;
    private boolean createAndEditCashUsersDict;
    private boolean loyaltyNpsView;
}
